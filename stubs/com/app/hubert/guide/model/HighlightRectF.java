// Stand-in for NewbieGuide 2.4 (com.app.hubert.guide.model.HighlightRectF): a highlight given as a
// rectangle in window coordinates.
package com.app.hubert.guide.model;

import android.graphics.RectF;

public class HighlightRectF implements HighLight {
    private final RectF rectF;
    private final Shape shape;
    private final int round;

    public HighlightRectF(RectF rectF, Shape shape, int round) {
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
    }

    @Override
    public RectF getRectF() {
        return rectF;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public int getRound() {
        return round;
    }
}
