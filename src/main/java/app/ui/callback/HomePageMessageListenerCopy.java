package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivity;

/**
 * Behaves like HomePageMessageListener: the button index is unused, and the stored operate state
 * goes to requestBlacklist.
 */
public class HomePageMessageListenerCopy implements DialogInterface.OnClickListener {
    public final HomePageActivity activity;
    public final String operateState;

    public HomePageMessageListenerCopy(HomePageActivity activity, String operateState) {
        this.activity = activity;
        this.operateState = operateState;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestBlacklist(operateState);
    }
}
