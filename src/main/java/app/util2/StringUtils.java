package app.util2;

public class StringUtils {

    /**
     * Collapses whitespace runs to one space, then trims the ends, e.g. "  a \n b " becomes "a b".
     * Null input returns null.
     */
    public static String normalizeSpaces(String s) {
        if (s != null) {
            return s.replaceAll("\\s+", " ").replaceAll("^\\s+|\\s+$", "");
        }
        return null;
    }

    /**
     * Null becomes "", any other value is returned as is; used for request params and prefs.
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
