package selvinix.kbsample.util;

public final class StringUtil {

    private StringUtil() {}

    /**
     * True for a string that is neither null nor empty.
     */
    public static boolean isNotEmpty(String s) {
        // A string of only spaces counts as not empty.
        return null != s && 0 < s.length();
    }
}
