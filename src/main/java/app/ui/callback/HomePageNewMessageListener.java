package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivityNew;

/**
 * Ignores which button was clicked and always hands the stored message to operateBlacklist on
 * HomePageActivityNew.
 */
public class HomePageNewMessageListener implements DialogInterface.OnClickListener {
    public final HomePageActivityNew activity;
    public final String message;

    public HomePageNewMessageListener(HomePageActivityNew activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.operateBlacklist(message);
    }
}
