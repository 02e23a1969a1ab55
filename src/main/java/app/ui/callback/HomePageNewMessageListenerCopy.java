package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivityNew;

/**
 * Behaves like HomePageNewMessageListener: the button index is unused, and the stored message goes
 * to operateBlacklist.
 */
public class HomePageNewMessageListenerCopy implements DialogInterface.OnClickListener {
    public final HomePageActivityNew activity;
    public final String message;

    public HomePageNewMessageListenerCopy(HomePageActivityNew activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.operateBlacklist(message);
    }
}
