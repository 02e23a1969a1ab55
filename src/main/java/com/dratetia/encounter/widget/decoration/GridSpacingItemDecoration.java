package com.dratetia.encounter.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid list (spans from its GridLayoutManager, a full-width cell
 * taking the whole row). Built with newBuilder(): spacing sets both gaps, verticalSpacing and
 * horizontalSpacing one each, includeEdge adds the gap on the outer edges too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int verticalSpacing;
    public int horizontalSpacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(Builder builder) {
        verticalSpacing = builder.verticalSpacing;
        horizontalSpacing = builder.horizontalSpacing;
        includeEdge = builder.includeEdge;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        int row = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        if (spanSize == spanCount) {
            // A full-width cell (section title) gets no horizontal gap.
            if (includeEdge) {
                if (row == 0) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else if (row > 0) {
                outRect.top = verticalSpacing;
            }
            return;
        }
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + spanSize) * horizontalSpacing / spanCount;
            if (row == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + spanSize) * horizontalSpacing / spanCount;
            if (row > 0) {
                outRect.top = verticalSpacing;
            }
        }
    }

    public static class Builder {
        public int verticalSpacing;
        public int horizontalSpacing;
        public boolean includeEdge;

        public Builder spacing(int spacing) {
            verticalSpacing = spacing;
            horizontalSpacing = spacing;
            return this;
        }

        public Builder verticalSpacing(int spacing) {
            verticalSpacing = spacing;
            return this;
        }

        public Builder horizontalSpacing(int spacing) {
            horizontalSpacing = spacing;
            return this;
        }

        public Builder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(this);
        }
    }
}
