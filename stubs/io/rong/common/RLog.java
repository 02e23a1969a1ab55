// Stand-in for the Rong IM SDK's io.rong.common.RLog (not the vendor's code): logs through android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
