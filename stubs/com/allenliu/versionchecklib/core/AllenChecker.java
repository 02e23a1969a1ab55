// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.core.AllenChecker), written from
// the app's callers (MainActivity; DownloadHelper.cancel): starts a version check - with
// onlyDownload the configured VersionDialogActivity opens at once, otherwise the configured
// AVersionService fetches requestUrl first - and cancels a running APK download.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {
    static volatile boolean canceled;

    public static void startVersionCheck(Context context, VersionParams versionParams) {
        canceled = false;
        if (versionParams.isOnlyDownload() || versionParams.serviceClassName == null) {
            VersionDialogActivity.start(context, versionParams);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, versionParams.serviceClassName);
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, versionParams);
        context.startService(intent);
    }

    /** Stops the APK download in progress, if any; its dialog reports the failure. */
    public static void cancelMission() {
        canceled = true;
    }
}
