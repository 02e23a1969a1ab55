package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivity;

/**
 * Ignores which button was clicked and always passes the stored operate state to requestBlacklist
 * on the activity.
 */
public class HomePageMessageListener implements DialogInterface.OnClickListener {
    public final HomePageActivity activity;
    public final String operateState;

    public HomePageMessageListener(HomePageActivity activity, String operateState) {
        this.activity = activity;
        this.operateState = operateState;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestBlacklist(operateState);
    }
}
