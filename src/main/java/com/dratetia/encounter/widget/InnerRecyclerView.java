/*
 * A RecyclerView that leaves all touch handling to the base class and, because DEBUG is true, logs
 * each dispatch, intercept and touch call before and after the base call, with the event's action
 * and the returned result. It also logs every request from a child to stop intercepting before
 * passing it on.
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

public class InnerRecyclerView extends RecyclerView {

    public static final boolean DEBUG = true;
    public static final String TAG = InnerRecyclerView.class.getSimpleName();
    public int mInitialTouchX;
    public int mInitialTouchY;
    public int mLastTouchX;
    public int mLastTouchY;
    public boolean preIntercepted = true;
    public int mTouchSlop;
    public int lastX = -1;
    public int lastY = -1;
    public InnerRecyclerView(Context context) {
        this(context, null);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch slop in pixels, scaled for this display.
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }
    /**
     * MotionEvent.actionToString, used in the log below, was added in API 19, the level this
     * annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (DEBUG) {
            Logger.log(TAG + " 执行前");
        }
        // The base result is captured first and returned unchanged, so logging never alters the
        // touch outcome.
        boolean result = super.dispatchTouchEvent(ev);
        if (DEBUG) {
            Logger.log(TAG + " 执行后");
            StringBuilder sb = new StringBuilder();
            sb.append("MotionEvent { action=").append(MotionEvent.actionToString(ev.getAction()));
            Logger.log(TAG + " " + sb.toString());
            Logger.log(TAG + " dispatchTouchEvent: " + result);
        }
        return result;
    }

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
    /**
     * The base ViewGroup implementation also forwards the flag to this view's parent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (DEBUG) {
            Logger.log(TAG + " requestDisallowInterceptTouchEvent: " + disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);

    }
}
