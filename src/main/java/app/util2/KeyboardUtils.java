package app.util2;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity: on every global layout of the window the visible frame
 * is measured, and the listener hears the keyboard height and whether it is shown whenever either
 * changes. The height is the screen's real height minus the visible frame's height, so callers lift
 * a bottom bar by -height + status bar (+ navigation bar when there is one).
 */
public class KeyboardUtils {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight, boolean visible);
    }

    public static void addKeyboardHeightListener(Activity activity, final KeyboardHeightListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        final Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastHeight = -1;
            boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = Math.max(realSize.y, decorView.getRootView().getHeight());
                int height = screenHeight - r.height();
                // Status and navigation bars alone never reach a quarter of the screen.
                boolean visible = height > screenHeight / 4;
                if (lastHeight == -1 || height != lastHeight || visible != lastVisible) {
                    boolean report = lastHeight != -1 || visible;
                    lastHeight = height;
                    lastVisible = visible;
                    if (report) {
                        listener.onKeyboardHeightChanged(height, visible);
                    }
                }
            }
        });
    }
}
