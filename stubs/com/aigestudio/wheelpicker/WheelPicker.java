// Stand-in for WheelPicker 1.1.3 (com.aigestudio.wheelpicker.WheelPicker), written from the app's
// callers (BottomRealTimeDialog, QuickPublishDialog2New, QuickPublishDialog3New): a vertical wheel of
// text items, the selected one in the middle. Dragging and flinging scroll it, it snaps to an item,
// and a tap on another item scrolls to it; when a scroll comes to rest on a new item the
// OnItemSelectedListener is called. setSelectedItemPosition(pos, false) moves without calling it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View implements Runnable {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List mData = new ArrayList();
    private OnItemSelectedListener mOnItemSelectedListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private int mVisibleItemCount = 7;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = 0xFF333333;
    private int mItemSpace;
    private int mItemHeight = 1;
    private int mSelectedItemPosition;
    /** Scroll in pixels: item k is centred when mScrollY == k * mItemHeight. */
    private int mScrollY;
    private int mDownY;
    private int mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        mItemSpace = (int) (12 * density);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mSelectedItemPosition >= mData.size()) {
            mSelectedItemPosition = Math.max(0, mData.size() - 1);
        }
        mScroller.abortAnimation();
        mScrollY = mSelectedItemPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** animated scrolls there and then calls the listener; otherwise it jumps there silently. */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(mData.size() - 1, position));
        if (animated) {
            scrollToItem(position * mItemHeight);
            return;
        }
        mScroller.abortAnimation();
        mSelectedItemPosition = position;
        mScrollY = position * mItemHeight;
        invalidate();
    }

    private int positionAt(int scrollY) {
        int size = mData.size();
        if (size == 0) {
            return 0;
        }
        int index = Math.round(scrollY / (float) mItemHeight);
        return Math.max(0, Math.min(size - 1, index));
    }

    private int clampScroll(int scrollY) {
        if (mData.isEmpty()) {
            return scrollY;
        }
        return Math.max(0, Math.min((mData.size() - 1) * mItemHeight, scrollY));
    }

    private void scrollToItem(int targetScrollY) {
        mScroller.abortAnimation();
        mScroller.startScroll(0, mScrollY, 0, targetScrollY - mScrollY, 250);
        removeCallbacks(this);
        postOnAnimation(this);
    }

    @Override
    public void run() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = clampScroll(mScroller.getCurrY());
            invalidate();
        }
        if (!mScroller.isFinished()) {
            postOnAnimation(this);
            return;
        }
        int snapped = Math.round(mScrollY / (float) mItemHeight) * mItemHeight;
        if (snapped != mScrollY) {
            scrollToItem(snapped);
            return;
        }
        onScrollEnded();
    }

    private void onScrollEnded() {
        if (mData.isEmpty()) {
            return;
        }
        int position = positionAt(mScrollY);
        if (position != mSelectedItemPosition) {
            mSelectedItemPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int oldHeight = mItemHeight;
        mItemHeight = Math.max(1, (int) (metrics.bottom - metrics.top) + mItemSpace);
        if (oldHeight != mItemHeight) {
            mScrollY = mScrollY / oldHeight * mItemHeight;
        }
        int textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, (int) mPaint.measureText(String.valueOf(item)));
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mData.size();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        if (size == 0) {
            return;
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int first = (int) Math.floor(mScrollY / (float) mItemHeight) - mVisibleItemCount / 2 - 1;
        int last = first + mVisibleItemCount + 2;
        float halfSpan = (getHeight() / 2f) + mItemHeight;
        for (int i = first; i <= last; i++) {
            if (i < 0 || i >= size) {
                continue;
            }
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY);
            boolean selected = distance < mItemHeight / 2f;
            mPaint.setColor(selected ? mSelectedItemTextColor : mItemTextColor);
            mPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / halfSpan)));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.abortAnimation();
                removeCallbacks(this);
                mDownY = y;
                mLastY = y;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mScrollY = clampScroll(mScrollY - (y - mLastY));
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocity = (int) mTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, (mData.size() - 1) * mItemHeight);
                        int finalY = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                        mScroller.setFinalY(clampScroll(finalY));
                        removeCallbacks(this);
                        postOnAnimation(this);
                    } else {
                        scrollToItem(clampScroll(Math.round(mScrollY / (float) mItemHeight) * mItemHeight));
                    }
                } else {
                    performClick();
                    // A tap scrolls the tapped row to the middle.
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int rows = Math.round((y - centerY) / (float) mItemHeight);
                    int target = clampScroll((Math.round(mScrollY / (float) mItemHeight) + rows) * mItemHeight);
                    scrollToItem(target);
                }
                mTracker.recycle();
                mTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollToItem(clampScroll(Math.round(mScrollY / (float) mItemHeight) * mItemHeight));
                if (mTracker != null) {
                    mTracker.recycle();
                    mTracker = null;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
