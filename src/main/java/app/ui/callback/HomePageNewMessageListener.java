package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivityNew;

/**
 * Ignores which button was clicked and always hands the stored operate state to operateBlacklist
 * on HomePageActivityNew.
 */
public class HomePageNewMessageListener implements DialogInterface.OnClickListener {
    public final HomePageActivityNew activity;
    public final String operateState;

    public HomePageNewMessageListener(HomePageActivityNew activity, String operateState) {
        this.activity = activity;
        this.operateState = operateState;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.operateBlacklist(operateState);
    }
}
