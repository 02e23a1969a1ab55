package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivity;

/**
 * Behaves like HomePageMessageListener: the button index is unused, and the stored message goes to
 * requestBlacklist.
 */
public class HomePageMessageListenerCopy implements DialogInterface.OnClickListener {
    public final HomePageActivity activity;
    public final String message;

    public HomePageMessageListenerCopy(HomePageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestBlacklist(message);
    }
}
