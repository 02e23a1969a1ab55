package app.util;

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
}
