package app.util2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities from onCreate to onDestroy (BaseActivity registers each one), in creation
 * order.
 */
public class ActivityRegistry {

    public static ActivityRegistry instance;

    public final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }
}
