// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.callback.CommitClickListener):
// told when the user confirms the update in the default dialog.
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
