/*
 * Dialog click listener that, whatever button was pressed, calls requestFavorite on
 * HomePageActivity with the fixed argument "0".
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.HomePageActivity;

public class HomePageResetListener implements DialogInterface.OnClickListener {
    public final HomePageActivity activity;

    public HomePageResetListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestFavorite("0");
    }
}
