/*
 * A RecyclerView that holds horizontally scrolling children: it neither intercepts nor handles
 * moves that are mostly horizontal, leaving them to the child. A step counts as horizontal when
 * 1.5 times its x change exceeds its y change between consecutive events. mLastTouchX and
 * mLastTouchY hold the previous rounded position and are updated by both onInterceptTouchEvent and
 * onTouchEvent. requestDisallowInterceptTouchEvent records a child's latest request before passing
 * it on.
 */
package com.dratetia.encounter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class OuterRecyclerView extends RecyclerView {

    public static final boolean DEBUG = false;
    public static final String TAG = OuterRecyclerView.class.getSimpleName();
    public int mInitialTouchX;
    public int mInitialTouchY;
    public int mLastTouchX;
    public int mLastTouchY;
    public boolean preIntercepted = true;
    public int mTouchSlop;
    public boolean disallowInterceptTouchEvent = false;

    public OuterRecyclerView(Context context) {
        this(context, null);
    }

    public OuterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base intercept runs first so RecyclerView keeps its own gesture state; the switch
        // below can only turn the result to false, never to true.
        boolean result = super.onInterceptTouchEvent(ev);

        // Adding 0.5 before truncating rounds non-negative coordinates: 10.6 becomes 11.
        int x = (int) (ev.getX() + 0.5f);
        int y = (int) (ev.getY() + 0.5f);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mInitialTouchX = x;
                mLastTouchX = mInitialTouchX;

                mInitialTouchY = y;
                mLastTouchY = mInitialTouchY;

                // Never intercepting the down lets the child see the start of every gesture.
                preIntercepted = false;
                result = false;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // If the last move was not intercepted, the release is not intercepted either, so
                // the child gets the up or cancel.
                if (!preIntercepted) {
                    result = false;
                }

                mInitialTouchX = 0;
                mInitialTouchY = 0;
            }
            break;
            case MotionEvent.ACTION_MOVE:

                int deltaX = x - mLastTouchX;
                int deltaY = y - mLastTouchY;
                // With dx 10 and dy 14, 15 exceeds 14, so the step is horizontal and left to the
                // child; with dx 8 and dy 14, 12 does not, so the base decision stands.
                final float rateX = Math.abs(deltaX) * 1.5f;
                final float rateY = Math.abs(deltaY);

                if (rateX > rateY) {
                    result = false;
                }

                // Remembers the last move's decision for the following up or cancel.
                preIntercepted = result;
                break;
            default:
                break;
        }
        // Runs after every action, including down, so the next delta starts from this event.
        mLastTouchX = x;
        mLastTouchY = y;
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        int x = (int) (ev.getX() + 0.5f);
        int y = (int) (ev.getY() + 0.5f);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mInitialTouchX = x;
                mLastTouchX = mInitialTouchX;

                mInitialTouchY = y;
                mLastTouchY = mInitialTouchY;

            }
            break;
            case MotionEvent.ACTION_UP: {
                mInitialTouchX = 0;
                mInitialTouchY = 0;
            }
            break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastTouchX;
                int deltaY = y - mLastTouchY;
                final float rateX = Math.abs(deltaX) * 1.5f;
                final float rateY = Math.abs(deltaY);
                // Horizontal steps return false before the position update and before the base
                // sees them, so the list does not scroll sideways and the next delta is measured
                // from the last accepted point.
                if (rateX > rateY) {
                    return result;
                }

                break;
            case MotionEvent.ACTION_CANCEL: {
                mInitialTouchX = 0;
                mInitialTouchY = 0;
            }
            default:

                break;

        }
        mLastTouchX = x;
        mLastTouchY = y;
        // Every event other than a horizontal move reaches the base handler and scrolls the list.
        result = super.onTouchEvent(ev);

        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag keeps only the latest request; the base call still forwards it up the view
        // tree.
        disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
