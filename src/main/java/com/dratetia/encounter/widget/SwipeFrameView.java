/*
 * Detects one swipe per touch gesture over a FrameLayout and reports its direction to an
 * OnSwipeListener. ACTION_DOWN records the start point, obtains the VelocityTracker once and
 * clears the called flag. MOVE events feed the tracker, then run the same check as UP and CANCEL,
 * which compares speed and distance from the down point against per-direction thresholds. Once a
 * callback fires, called blocks further checks until the next ACTION_DOWN, and the axis tests keep
 * the four directions exclusive within one event.
 */
package com.dratetia.encounter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

public class SwipeFrameView extends FrameLayout {
    public static final boolean DEBUG = false;

    public static final int INVALID_POINTER = -1;

    public int mMinimumVelocity;
    public int mMaximumVelocity;
    public VelocityTracker mVelocityTracker;
    public float mLastMotionX;
    public float mInitialMotionX;
    public float mLastMotionY;
    public float mInitialMotionY;
    public float downX;
    public float downY;
    public int mActivePointerId = INVALID_POINTER;
    public OnSwipeListener listener;
    /**
     * Set when a swipe callback fires and cleared on ACTION_DOWN; while set, the rest of the
     * gesture returns false without calling the listener again.
     */
    public boolean called;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

       // getAction() is compared unmasked, so multi-touch actions such as a second finger going
       // down match no case and return false.
       switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(e);
                // falls through to the swipe check
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(listener == null) {
                    return false;
                }

                // Velocities come out in pixels per second, so the 200 thresholds below mean 200
                // px/s.
                mVelocityTracker.computeCurrentVelocity(1000);

                if(called) {
                    return false;
                }

                float currentVelocityY = e.getY();
                float currentVelocityX = e.getX();
                float xVelocity =  mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                Log.w("LeftSlideView", "velocityX = " + xVelocity + " velocityY = " + yVelocity );
                // Distances are absolute, so the sign of the velocity picks the direction.
                // Example: down at (100, 400), now at (110, 300) with yVelocity -900 gives
                // transitionY 100 and transitionX 10, which passes the swipe-up test.
                float transitionX =  Math.abs(currentVelocityX - downX);
                float transitionY = Math.abs(currentVelocityY - downY);
                Log.w("LeftSlideView", "transitionX = " + transitionX + " transitionY = " + transitionY );


                if (yVelocity < -200 && transitionY > 50 && transitionY > transitionX) {
                    Log.w("LeftSlideView", "swipe up");
                    listener.onSwipeUp();
                    called = true;
                }

                if (yVelocity > 200 && transitionY > 50 && transitionY > transitionX) {
                    Log.w("LeftSlideView", "swipe down");
                    listener.onSwipeDown();
                    called = true;
                }

                // Left needs 80 px of travel where the other directions need 50, and only this
                // branch returns true; the others break and end with false.
                if (xVelocity < -200 && transitionX > 80 && transitionX > transitionY) {
                    listener.onSwipeLeft();
                    called = true;
                    Log.w("LeftSlideView", "swipe left");
                    return true;
                }

                if (xVelocity > 200 && transitionX > 50 && transitionX > transitionY) {
                    Log.w("LeftSlideView", "swipe right");
                    listener.onSwipeRight();
                    called = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                if(mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                called = false;
                // Returning true claims the gesture, so the later MOVE, UP and CANCEL events are
                // delivered here.
                return true;
        }
        return false;
    }

    public void setOnSwipeListener(OnSwipeListener listener){
        this.listener = listener;
    }

    public interface OnSwipeListener {
        void onSwipeUp();
        void onSwipeDown();
        void onSwipeLeft();
        void onSwipeRight();
    }

    /**
     * No-op callbacks, so a caller can override only the directions it needs.
     */
    public static class SimpleOnSwipeListener implements OnSwipeListener {

        @Override
        public void onSwipeUp() {

        }

        @Override
        public void onSwipeDown() {

        }

        @Override
        public void onSwipeLeft() {

        }

        @Override
        public void onSwipeRight() {

        }
    }

    public SwipeFrameView(Context context) {
        super(context);
    }

    public SwipeFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
