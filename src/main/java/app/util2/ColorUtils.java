package app.util2;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Scales only the alpha of color by fraction (0..1) and keeps the RGB channels, e.g. opaque
     * black with 0.5 gives 0x7F000000.
     */
    public static int adjustAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
