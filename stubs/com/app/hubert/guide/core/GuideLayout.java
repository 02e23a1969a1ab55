// Stand-in for NewbieGuide 2.4 (com.app.hubert.guide.core.GuideLayout): the full-size overlay of one
// guide page. It draws the page's dimmed background with the highlights cut out, holds the page's
// inflated layout, and takes every touch so the screen below cannot be used while it shows.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public GuideLayout(Context context, GuidePage page) {
        super(context);
        this.page = page;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(page.getBackgroundColor());
        getLocationInWindow(location);
        for (HighLight highLight : page.getHighLights()) {
            RectF r = new RectF(highLight.getRectF());
            r.offset(-location[0], -location[1]);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(r, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(r, highLight.getRound(), highLight.getRound(), clearPaint);
                    break;
                default:
                    canvas.drawRect(r, clearPaint);
            }
        }
        canvas.restoreToCount(saved);
        super.onDraw(canvas);
    }
}
