/*
 * A RecyclerView that, in dispatchTouchEvent, tracks the finger between events and asks its parent
 * to stop intercepting whenever a move is more horizontal than vertical, so a sideways swipe stays
 * with this list. Intercept and touch handling are left to the base class and logged as in
 * InnerRecyclerView. mDownX and mDownY hold the previous event's position rather than only the
 * down point, because every move overwrites them.
 */
package com.dratetia.encounter.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.util.Logger;

public class InnerRecyclerView2 extends RecyclerView {

    public static final boolean DEBUG = true;
    public static final String TAG = InnerRecyclerView2.class.getSimpleName();
    public int mInitialTouchX;
    public int mInitialTouchY;
    public int mLastTouchX;
    public int mLastTouchY;
    public boolean preIntercepted = true;
    public int mTouchSlop;
    public int lastX = -1;
    public int lastY = -1;

    public int mDownX = 0, mDownY = 0;
    public InnerRecyclerView2(Context context) {
        this(context, null);
    }

    public InnerRecyclerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {



        // Coordinates are relative to this list and truncated to whole pixels.
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                //获取按下时的坐标

                mDownX = (int)ev.getX();
                mDownY = (int)ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                // Deltas are measured from the previous event: from (100,200) to (112,205) gives
                // dx 12 and dy 5, which counts as horizontal; equal magnitudes do not.
                int deltaX = x - mDownX;

                int deltaY = y - mDownY;

                //横向滑动时，禁止父控件拦截事件
                if(Math.abs(deltaX) > Math.abs(deltaY)) {

                    // The request goes to every ancestor and holds until the next ACTION_DOWN
                    // resets it. Asking the parent directly leaves this list free to intercept.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving the reference point each time makes the test judge each step, not the
                // whole gesture.
                mDownX = x;

                mDownY = y;

                break;

            case MotionEvent.ACTION_UP:

                break;

            default:

                break;

        }

        // The base dispatch runs for every event, so the list still receives and scrolls with all
        // of them.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Logging wrapper that returns the base result unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (DEBUG) {
            Logger.log(TAG + " 执行前");
        }
        boolean result = super.onInterceptTouchEvent(ev);
        if (DEBUG) {
            Logger.log(TAG + " 执行后");
            StringBuilder sb = new StringBuilder();
            sb.append("MotionEvent { action=").append(MotionEvent.actionToString(ev.getAction()))
                    .append(" } ");

            Logger.log(TAG + " " + sb.toString());
            Logger.log(TAG + " onInterceptTouchEvent: " + result);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (DEBUG) {
            Logger.log(TAG + " 执行前");
        }
        boolean result = super.onTouchEvent(ev);
        if (DEBUG) {
            Logger.log(TAG + " 执行后");
            StringBuilder sb = new StringBuilder();
            sb.append("MotionEvent { action=").append(MotionEvent.actionToString(ev.getAction()));
            Logger.log(TAG + " " + sb.toString());
            Logger.log(TAG + " onTouchEvent: " + result);
        }
        return result;
    }
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (DEBUG) {
            Logger.log(TAG + " requestDisallowInterceptTouchEvent: " + disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);

    }
}
