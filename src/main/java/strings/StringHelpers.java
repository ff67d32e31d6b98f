package strings;

/**
 * Small text edits.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** The text from start without its last count characters. */
    public static String dropLastChars(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
