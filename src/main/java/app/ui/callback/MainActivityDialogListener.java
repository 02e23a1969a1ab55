/*
 * Dialog click listener that, on any button, only sets MainActivity's needsPermissionCheck flag to
 * true for later code to act on.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.dratetia.encounter.ui.activity.MainActivity;

public class MainActivityDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.needsPermissionCheck = true;
    }
}
