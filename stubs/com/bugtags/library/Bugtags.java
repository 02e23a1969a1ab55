// Stands in for the Bugtags SDK's com.bugtags.library.Bugtags (in-app bug reporting and touch
// tracking): a no-op, since there is no Bugtags service here.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
