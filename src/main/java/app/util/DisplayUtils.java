/*
 * Static display helpers: init caches density, screen metrics and status bar height in static
 * fields that dpToPx and other callers read. Until init runs, density stays 1, so dpToPx returns
 * unscaled values. post and postDelayed run work on the main thread through one shared Handler.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    public static float density = 1;
    public static Point screenSize = new Point();
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        // Rounds up: with density 2.75, 3dp gives 8.25, which becomes 9, so any positive dp yields
        // at least 1px.
        return (int) Math.ceil(density * dp);
    }

    public static void init(Context cxt) {
        density = cxt.getResources().getDisplayMetrics().density;
        // The metrics and screenSize objects are filled in place, so references held elsewhere see
        // the new values.
        updateDisplayMetrics(cxt);
        statusBarHeight = getStatusBarHeight();
    }

    public static void updateDisplayMetrics(Context cxt) {
        try {
            WindowManager windowManager = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    // Errors here are caught and printed, and the previous values are kept.
                    display.getMetrics(displayMetrics);
                    display.getSize(DisplayUtils.screenSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Swaps so height is never below width whatever the orientation: a 1920x1080 landscape
        // reading is stored as width 1080 and height 1920.
        if (displayMetrics != null) {
            if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                int tmp = displayMetrics.heightPixels;
                displayMetrics.heightPixels = displayMetrics.widthPixels;
                displayMetrics.widthPixels = tmp;
            }
        }

        if (screenSize != null) {
            // The same portrait normalization is applied to screenSize.
            if (screenSize.y < screenSize.x) {
                int tmp = screenSize.y;
                screenSize.y = screenSize.x;
                screenSize.x = tmp;
            }
        }
    }

    public static int statusBarHeight = 0;

    public static int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension from the system resources, not the
        // app's.
        return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long millis) {
        // A delay of 0 posts at once; any other value waits that many milliseconds.
        if (millis == 0) {
            mainHandler.post(runnable);
        } else {
            mainHandler.postDelayed(runnable, millis);
        }
    }
}
