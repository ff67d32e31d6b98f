/*
 * Joins two strings with +, so a null part becomes the text "null".
 */
package text;

/**
 * Joins of texts.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
