/*
 * initialize takes a Context and does nothing with it.
 */
package app.util2;

import android.content.Context;

public class ContextUtils {

    public static void initialize(Context context) {
    }
}
