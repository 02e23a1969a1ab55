/*
 * Adds spacing between the items of a RecyclerView through getItemOffsets, configured once through
 * a Builder. A vertical list puts the full spacing above every item after the first. A horizontal
 * list splits it into halves on both sides of each inner boundary. includeEdge adds the full
 * spacing before the first item and after the last.
 */
package com.dratetia.encounter.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public boolean includeEdge;
    public boolean isVertical;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean isFirst = position == 0;
        // A single-item list is both first and last, so with includeEdge and spacing 20 it gets 20
        // on both ends.
        boolean isLast = position == (parent.getAdapter().getItemCount() - 1);

        if (isFirst) {
            if (isVertical) {
                outRect.top = includeEdge ? spacing : 0;
                outRect.bottom = isLast && includeEdge ? spacing : 0;
            } else {
                outRect.left = includeEdge ? spacing : 0;
                // Halves from neighbouring items add up to the gap: spacing 20 gives 10 right of
                // the first item and 10 left of the second; odd spacing loses a pixel, 15 giving 7
                // + 7.
                outRect.right = isLast ? (includeEdge ? spacing : 0) : spacing / 2;
            }
        } else if (isLast) {
            if (isVertical) {
                outRect.top = spacing;
                outRect.bottom = includeEdge ? spacing : 0;
            } else {
                outRect.left = spacing / 2;
                outRect.right = includeEdge ? spacing : 0;
            }
        } else {
            if (isVertical) {
                outRect.top = spacing;
                outRect.bottom = 0;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }

    private LinearSpacingItemDecoration(Builder builder) {
        this.spacing = builder.spacing;
        this.includeEdge = builder.includeEdge;
        // Any orientation other than VERTICAL is laid out as horizontal; an unset Builder leaves
        // it at 0, which is LinearLayoutManager.HORIZONTAL.
        this.isVertical = builder.orientation == LinearLayoutManager.VERTICAL;
    }

    public static final class Builder {
        public int spacing;
        public boolean includeEdge;
        public int orientation;

        private Builder() {
        }

        public Builder spacing(int val) {
            spacing = val;
            return this;
        }

        public Builder includeEdge(boolean val) {
            includeEdge = val;
            return this;
        }

        public Builder orientation(int val) {
            orientation = val;
            return this;
        }

        public LinearSpacingItemDecoration build() {
            return new LinearSpacingItemDecoration(this);
        }
    }
}
