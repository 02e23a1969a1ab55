package com.dratetia.encounter;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Lets one display frame (16 ms) pass each time a Scroller computes its offset, as on a phone. Without it,
 * a view that re-posts its scroll step until the Scroller finishes (pull-to-refresh's ScrollChecker) keeps
 * Robolectric's paused clock still and its main looper busy forever.
 */
@Implements(Scroller.class)
public class FrameScrollerShadow {

    @RealObject
    public Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (!real.isFinished()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
