// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.callback.APKDownloadListener):
// hears the progress (0..100) and the end of the APK download started from the update dialog.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
