/*
 * Decides whether a fragment, context or activity can still be used for UI work. Both other checks
 * end in isActivityValid, and null or a non-activity context counts as valid.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import android.support.v4.app.Fragment;

public class ActivityUtils {
    public static boolean isFragmentValid(Fragment fragment) {
        return fragment == null || isActivityValid(fragment.getActivity());
    }

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return true;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        return isActivityValid((Activity) context);
    }

    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return true;
        }

        boolean destroy = false;
        // isDestroyed exists only from API 17, so on older devices isFinishing alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            destroy = activity.isDestroyed();
        }

        return !(destroy || activity.isFinishing());
    }
}
