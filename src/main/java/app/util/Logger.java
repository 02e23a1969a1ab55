package app.util;

import android.util.Log;

import java.util.regex.Pattern;

/**
 * Logger of app
 */

public class Logger {

    static {
        Pattern.compile("\\$\\d+$");
    }

    /**
     * Every log method has an empty body, so nothing is output. Callers still evaluate their
     * arguments.
     */
    public static void logException(String tag, String text, Throwable tr) {
    }

    public static void logInfo(String tag, String text, Object... obj) {
    }

    public static void logWarning(String tag, String text, Object... obj) {
    }

    public static void logError(String tag, String text, Object... obj) {
    }

    /**
     * Debug lines of the app's own code (requests, callbacks, touch tracing) go to logcat under
     * the given tag, or under "Logger" when only a message is given.
     */
    public static void log(String msg) {
        Log.d("Logger", String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("Logger", String.valueOf(msg));
    }
}
