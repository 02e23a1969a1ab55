/*
 * Draws group headers for a RecyclerView driven by a LinearLayoutManager, with an optional sticky
 * header, using a SectionHeaderProvider to decide where groups start and which view to draw.
 * getItemOffsets reserves one header height above each group's first item and caches the layout
 * manager, the clipToPadding flag and the header height. onDraw draws a header into each reserved
 * space and records the first header's top and the next group start below the first visible item.
 * onDrawOver uses those values to pin the first visible item's header at the top and push it up as
 * the next header arrives. The fields carry state between these callbacks, so onDrawOver draws
 * nothing until an offset pass has cached the layout manager.
 */
package com.dratetia.encounter.widget.decoration;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * SectionHeaderItemDecoration
 * <p>
 * 分组悬浮
 * <p>
 * 需要与SectionHeaderProvider组合使用，否则不起作用，参考SectionHeaderProvider
 */

public class SectionHeaderItemDecoration extends RecyclerView.ItemDecoration {
    public SectionHeaderProvider provider;
    public boolean isClipToPadding;
    public int sectionHeight;
    public int firstHeaderTop;
    public int secondHeaderTop;
    public boolean isHeaderOverlapped;

    public LinearLayoutManager layoutManager;

    public SectionHeaderItemDecoration(SectionHeaderProvider provider) {
        this.provider = provider;
    }

    private View getAndMeasureSectionHeader(RecyclerView parent, int childAdapterPosition) {
        // 返回headerView
        View sectionHeader = provider.getSectionHeaderView(childAdapterPosition);
        // Exact parent width and at-most parent height make the header fill the row and wrap its
        // own height.
        sectionHeader.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));

        return sectionHeader;
    }

    @Override
    @SuppressLint("NewApi")
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager is cached on the first offset call and must be a LinearLayoutManager,
        // or the cast throws; onDraw and onDrawOver read it without fetching it again.
        if (layoutManager == null) layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        isClipToPadding = parent.getClipToPadding();

        //获取当前位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // The height is measured once, from whichever item is laid out first, and reused for every
        // header; a zero result is measured again on the next call.
        if (sectionHeight == 0) {
            // 第一次进入初始化数据
            View sectionHeaderView = getAndMeasureSectionHeader(parent, childAdapterPosition);

            // 获取HeaderView高度
            sectionHeight = sectionHeaderView.getMeasuredHeight();
        }

        if (!provider.sameAsLast(childAdapterPosition)) {
            // 空出顶部Header位置
            outRect.top = sectionHeight + provider.getSectionHeaderMarginTop(childAdapterPosition);
        } else {
            outRect.top = 0;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // top is the sticky line: the padding top when children are clipped to padding, otherwise
        // the view's top edge.
        int top = 0;
        if (isClipToPadding) {
            top = parent.getPaddingTop();
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        boolean hasAttachedFirstHeader = false;
        boolean hasCheckedNextHeader = false;
        int firstVisiblePosition = layoutManager == null
                ? RecyclerView.NO_POSITION : layoutManager.findFirstVisibleItemPosition();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition == RecyclerView.NO_POSITION) continue;

            if (!provider.sameAsLast(childAdapterPosition)) {//为false才绘制view
                View sectionHeader = getAndMeasureSectionHeader(parent, childAdapterPosition);
                // The header fills the reserved space: an item at top 100 with sectionHeight 40
                // gets a header from 60 to 100.
                int headerTop = view.getTop() - sectionHeight;
                int headerBottom = view.getTop();

                //如果item的top在padding以内，说明header处在滚动悬浮状态
                boolean isOnScroll = headerTop <= top;

                if (!hasAttachedFirstHeader) {
                    this.firstHeaderTop = headerTop;
                }

                // This is the first group start after the first visible item. It overlaps when it
                // lies within one header height of the sticky line: top 0, height 40, header at 30.
                if (!hasCheckedNextHeader && childAdapterPosition > firstVisiblePosition) {
                    hasCheckedNextHeader = true;
                    this.secondHeaderTop = headerTop;

                    if (isOnScroll) {//悬浮状态下，即存在下一个悬浮View
                        isHeaderOverlapped = false;
                    } else {
                        isHeaderOverlapped = headerTop <= top + sectionHeight;
                    }
                }



                //draw Header
                sectionHeader.layout(left, headerTop, right, headerBottom);
                // save and restore keep this header's clip and translate from affecting the next
                // header drawn.
                c.save();
                //若吸顶，进行裁剪，防止Header多次绘制
                if (isClipToPadding && isOnScroll) {
                    c.clipRect(left, top, right, headerBottom);
                }
                // After layout the header draws in its own coordinates, so the canvas is moved to
                // its top-left corner.
                c.translate(left, headerTop);
                sectionHeader.draw(c);
                c.restore();

                hasAttachedFirstHeader = true;
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!provider.isSticky()) return;

        // 尚未布局任何子项（如列表为空）时无可绘制的Header
        if (layoutManager == null) return;

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return;

        int top = 0;
        if (isClipToPadding) {
            top = parent.getPaddingTop();
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int headerTop = top;
        int headerBottom = headerTop + sectionHeight;

        // 不裁剪padding且第一项可见时，悬浮Header跟随第一个Header的位置
        if (!isClipToPadding && firstVisiblePosition == 0) {
            headerTop = this.firstHeaderTop;
            if (headerTop <= 0) {
                headerTop = 0;
            }
            headerBottom = headerTop + sectionHeight;
        }

        if (isHeaderOverlapped) {   //被下一个Header顶起
            // With top 0, sectionHeight 40 and the next header at 30, overlap is 0 - 0 - (40 - 30)
            // = -10, so the sticky header spans -10 to 30 and ends where the next one begins.
            int overlap = headerTop - top - (sectionHeight - this.secondHeaderTop);

            headerTop = overlap;
            headerBottom = headerTop + sectionHeight;
        }

        boolean isOnScroll = headerTop <= top;

        // Clearing the flag means the push-up holds only if onDraw sets it again on the next pass.
        if (isOnScroll) {
            isHeaderOverlapped = false;
        }

        // The header is requested for the first visible position, which need not be the item that
        // starts its group.
        View currentSectionHader = getAndMeasureSectionHeader(parent, firstVisiblePosition);
        currentSectionHader.layout(left, headerTop, right, headerBottom);
        c.save();
        if (isClipToPadding && isOnScroll) {
            c.clipRect(left, top, right, headerBottom);
        }
        c.translate(left, headerTop);
        currentSectionHader.draw(c);
        c.restore();
    }
}
