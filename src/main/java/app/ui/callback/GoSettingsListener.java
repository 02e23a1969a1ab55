package app.ui.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dratetia.encounter.ui.activity.MainActivity;

/**
 * "去设置" of the permission dialog: opens the app's page in the system settings, where the
 * permission can be granted, and flags the activity to check the permissions again when the user
 * comes back.
 */
public class GoSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public GoSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.needsPermissionCheck = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
