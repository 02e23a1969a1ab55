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
}
