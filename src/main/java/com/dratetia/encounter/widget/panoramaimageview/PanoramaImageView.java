package com.dratetia.encounter.widget.panoramaimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Picture wider than its view (scaled to the view's height) that pans sideways as the phone is
 * turned: a GyroscopeObserver feeds it a progress from -1 (left edge shown) to 1 (right edge).
 * Pictures that fit are drawn as a plain ImageView draws them.
 */
public class PanoramaImageView extends AppCompatImageView {

    public float progress;

    public PanoramaImageView(Context context) {
        super(context);
    }

    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanoramaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateProgress(float progress) {
        this.progress = Math.max(-1f, Math.min(1f, progress));
        invalidate();
    }

    /** How far the scaled picture sticks out on each side of the view. */
    public float maxOffset() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || height <= 0) {
            return 0;
        }
        float scaledWidth = drawable.getIntrinsicWidth() * (height * 1f / drawable.getIntrinsicHeight());
        return Math.max(0, (scaledWidth - width) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float offset = maxOffset();
        if (offset > 0) {
            canvas.save();
            canvas.translate(-progress * offset, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
