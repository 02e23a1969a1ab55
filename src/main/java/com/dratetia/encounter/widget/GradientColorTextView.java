/*
 * Draws its text with a horizontal linear gradient across the view's width instead of the normal
 * TextView drawing. Colors come from color resources, overridable by styled attributes, and can be
 * changed at runtime through three setColor overloads, each of which rebuilds the shader and
 * redraws. The constructor builds the gradient with width 0; onSizeChanged replaces it once layout
 * assigns a real width.
 */
package com.dratetia.encounter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dratetia.encounter.R;

public class GradientColorTextView extends AppCompatTextView {

    public int startColor;
    public int endColor;

    public Paint mPaint;
    public LinearGradient mLinearGradient;
    public int mViewWidth = 0;
    public Rect mTextBound = new Rect();
    public int[] colors;

    public GradientColorTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        startColor = context.getResources().getColor(R.color.color_gradient_color_text_view_2);
        endColor = context.getResources().getColor(R.color.color_gradient_color_text_view);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView);
        // Attributes are read by position in the styleable array: index 1 overrides the start
        // color and index 0 the end color.
        startColor = array.getColor(1, startColor);
        endColor = array.getColor(0, endColor);
        array.recycle();

        colors = new int[]{startColor, endColor};
        changeLinearGradient();
    }

    private void changeLinearGradient() {

        // LinearGradient needs at least two colors, so any colors array passed in must have two or
        // more entries.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, colors, null, Shader.TileMode.REPEAT);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // onDraw records the width but does not rebuild the shader; only onSizeChanged and
        // setColor do that.
        this.mViewWidth = this.getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        mPaint.setShader(mLinearGradient);

        // Centers the tight text bounds: a 300-wide, 60-high view with text bounds 100 by 20 draws
        // from x 100 at baseline y 40.
        int start = getMeasuredWidth() / 2 - mTextBound.width() / 2;
        int y = getMeasuredHeight() / 2 + mTextBound.height() / 2;

        canvas.drawText(mTipText, start, y , mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = this.getWidth();
        changeLinearGradient();
    }

    public void setColor(int startColor, int endColor) {

        this.startColor = startColor;
        this.endColor = endColor;
        this.colors = new int[]{startColor, endColor};
        changeLinearGradient();
        invalidate();
    }

    public void setColor(int[] colors) {

        this.colors = colors;
        changeLinearGradient();
        invalidate();
    }

    public void setColor(int colorsResId) {

        // colorsResId must name an integer-array resource with at least two entries.
        this.colors = getContext().getResources().getIntArray(colorsResId);
        changeLinearGradient();
        invalidate();
    }

}
