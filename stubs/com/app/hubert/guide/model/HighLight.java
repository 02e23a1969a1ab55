// Stand-in for NewbieGuide 2.4 (com.app.hubert.guide.model.HighLight): an area of the screen left
// uncovered by the guide's dimmed background.
package com.app.hubert.guide.model;

import android.graphics.RectF;

public interface HighLight {
    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    /** The area in window coordinates. */
    RectF getRectF();

    Shape getShape();

    /** Corner radius of a ROUND_RECTANGLE, in pixels. */
    int getRound();
}
