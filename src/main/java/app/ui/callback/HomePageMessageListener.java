package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivity;

/**
 * Ignores which button was clicked and always passes the stored message to requestBlacklist on the
 * activity.
 */
public class HomePageMessageListener implements DialogInterface.OnClickListener {
    public final HomePageActivity activity;
    public final String message;

    public HomePageMessageListener(HomePageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestBlacklist(message);
    }
}
