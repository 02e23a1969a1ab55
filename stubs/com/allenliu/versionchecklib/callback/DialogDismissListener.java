// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.callback.DialogDismissListener):
// told when the update dialog goes away without a download running.
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialog);
}
