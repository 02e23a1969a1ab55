package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivityNew;

/**
 * Behaves like HomePageNewMessageListener: the button index is unused, and the stored operate
 * state goes to operateBlacklist.
 */
public class HomePageNewMessageListenerCopy implements DialogInterface.OnClickListener {
    public final HomePageActivityNew activity;
    public final String operateState;

    public HomePageNewMessageListenerCopy(HomePageActivityNew activity, String operateState) {
        this.activity = activity;
        this.operateState = operateState;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.operateBlacklist(operateState);
    }
}
