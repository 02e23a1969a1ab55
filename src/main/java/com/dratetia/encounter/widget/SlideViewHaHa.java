package com.dratetia.encounter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The light/ignore slider: a knob (the drawable given to reset) sits in the middle of a track;
 * dragging it to the left end reports onProgressLeft (ignore), to the right end onProgressRight
 * (light). A drag released before an end springs back. After an end is reached the knob stays
 * there, without reacting, until reset().
 */
public class SlideViewHaHa extends View {

    public interface OnProgressCompleteListener {
        void onProgressLeft();

        void onProgressRight();
    }

    public OnProgressCompleteListener onProgressCompleteListener;
    public Drawable thumb;
    public boolean showText;
    public boolean completed;
    /** Knob offset from the middle, -1 (left end) .. 1 (right end). */
    public float progress;
    public float downX;
    public float downProgress;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF trackRect = new RectF();

    public SlideViewHaHa(Context context) {
        this(context, null);
    }

    public SlideViewHaHa(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x1A000000);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        onProgressCompleteListener = listener;
    }

    /** Shows "忽略" and "点亮" at the two ends of the track. */
    public void showText(boolean show) {
        showText = show;
        invalidate();
    }

    /** Knob back to the middle, ready for another slide. */
    public void reset() {
        completed = false;
        progress = 0;
        invalidate();
    }

    /** Same, with a new knob image. */
    public void reset(int drawableRes) {
        thumb = ContextCompat.getDrawable(getContext(), drawableRes);
        reset();
    }

    public int thumbSize() {
        return getHeight();
    }

    /** Distance the knob can travel from the middle to either end. */
    public float travel() {
        return Math.max(1f, (getWidth() - thumbSize()) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        trackRect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(trackRect, h / 2, h / 2, trackPaint);
        if (showText) {
            float y = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("忽略", h / 3, y, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("点亮", getWidth() - h / 3, y, textPaint);
        }
        if (thumb != null) {
            int size = thumbSize();
            int left = (int) ((getWidth() - size) / 2f + progress * travel());
            thumb.setBounds(left, 0, left + size, size);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (completed) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = progress;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                progress = Math.max(-1f, Math.min(1f, downProgress + (event.getX() - downX) / travel()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (progress <= -0.9f) {
                    finish(-1f);
                } else if (progress >= 0.9f) {
                    finish(1f);
                } else {
                    springBack();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void finish(float end) {
        completed = true;
        progress = end;
        invalidate();
        if (onProgressCompleteListener != null) {
            if (end < 0) {
                onProgressCompleteListener.onProgressLeft();
            } else {
                onProgressCompleteListener.onProgressRight();
            }
        }
    }

    public void springBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
