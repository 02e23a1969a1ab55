/*
 * Runnable that calls scanPhotos on the given MainActivity, on whatever thread runs it.
 */
package app.ui.callback;

import com.dratetia.encounter.ui.activity.MainActivity;

public class MainActivityRefreshTask implements Runnable {
    public final MainActivity activity;

    public MainActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanPhotos();
    }
}
