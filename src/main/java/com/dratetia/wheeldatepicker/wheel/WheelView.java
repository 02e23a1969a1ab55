package com.dratetia.wheeldatepicker.wheel;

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

import com.dratetia.wheeldatepicker.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the current item in the middle band. Dragging moves the
 * items and changes the current item as each one passes the middle; a fling keeps it turning and it
 * always comes to rest on an item. A cyclic wheel wraps from the last item to the first.
 * <p>
 * The current item is not clamped when a shorter adapter is set, so a caller can read
 * getCurrentItem() against its new list and correct it (DateFragment does this for the days).
 */
public class WheelView extends View implements Runnable {
    public int visibleItems = 5;
    public int currentItem = 0;
    public boolean isCyclic = false;
    public WheelViewAdapter viewAdapter;
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * How far, in pixels, the items are moved from their resting place; positive is downwards.
     * It stays within half an item, because the current item changes when it would pass that.
     */
    public int scrollingOffset;
    public boolean isScrollingPerformed;
    public int textColor = 0xFF999999;
    public int selectedTextColor = 0xFF333333;
    public int lineColor = 0xFFE5E5E5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private int itemHeight;
    private int lastScrollerY;
    private int downY;
    private int lastTouchY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        itemHeight = (int) (metrics.bottom - metrics.top + 14 * getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. Animated turns the
     * wheel there (the shortest way round on a cyclic wheel); otherwise it jumps.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (animated) {
            int items = index - currentItem;
            if (isCyclic) {
                int other = items > 0 ? items - count : items + count;
                if (Math.abs(other) < Math.abs(items)) {
                    items = other;
                }
            }
            scroll(items, 300);
            return;
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * Turns the wheel by the given number of items over time milliseconds.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        lastScrollerY = 0;
        startScrolling();
        scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight - scrollingOffset, time);
        postOnAnimation(this);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels. Each time the offset passes half an item the next or
     * previous item becomes current. Returns false when a non-cyclic wheel hit its first or last
     * item.
     */
    private boolean doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return false;
        }
        scrollingOffset += delta;
        boolean moved = true;
        while (scrollingOffset > itemHeight / 2) {
            if (!isCyclic && currentItem <= 0) {
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
                moved = false;
                break;
            }
            scrollingOffset -= itemHeight;
            changeCurrentItem(isCyclic ? (currentItem - 1 + count) % count : currentItem - 1);
        }
        while (scrollingOffset < -itemHeight / 2) {
            if (!isCyclic && currentItem >= count - 1) {
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
                moved = false;
                break;
            }
            scrollingOffset += itemHeight;
            changeCurrentItem(isCyclic ? (currentItem + 1) % count : currentItem + 1);
        }
        invalidate();
        return moved;
    }

    /**
     * One animation step of a fling or of the settle onto an item.
     */
    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0 && !doScroll(delta)) {
                scroller.forceFinished(true);
            }
        }
        if (!scroller.isFinished()) {
            postOnAnimation(this);
            return;
        }
        if (scrollingOffset != 0) {
            // Settle onto the item in the middle.
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
            postOnAnimation(this);
            return;
        }
        finishScrolling();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) {
                textWidth = Math.max(textWidth, (int) textPaint.measureText(text, 0, text.length()));
            }
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        linePaint.setColor(lineColor);
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int half = visibleItems / 2 + 1;
        float fadeSpan = (half + 1) * itemHeight;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + k * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY);
            textPaint.setColor(distance < itemHeight / 2f ? selectedTextColor : textColor);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / fadeSpan)));
            canvas.drawText(text, 0, text.length(), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                removeCallbacks(this);
                downY = y;
                lastTouchY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    doScroll(y - lastTouchY);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    lastScrollerY = 0;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    }
                    postOnAnimation(this);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap turns the tapped item to the middle.
                    int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int items = Math.round((y - centerY) / (float) itemHeight);
                    if (items != 0) {
                        scroll(items, 300);
                    } else {
                        postOnAnimation(this);
                    }
                    performClick();
                } else if (scrollingOffset != 0) {
                    postOnAnimation(this);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
