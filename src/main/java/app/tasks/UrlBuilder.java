/*
 * Each method forwards unchanged to the SqlBuilder helper of the same shape, so the text produced
 * is identical.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

/** The string helpers of SqlBuilder under the name these screens use. */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String append(String first, String second) {
        return SqlBuilder.append(first, second);
    }

    public static String concat(String first, String second, String third) {
        return SqlBuilder.concat(first, second, third);
    }

    /**
     * The int is boxed to an Integer for formatValue: 3, "h" and an empty builder give "3h", and
     * the builder keeps that text.
     */
    public static String build(int value, String suffix, StringBuilder sb) {
        return SqlBuilder.formatValue(value, suffix, sb);
    }

    public static String buildString(int value, String suffix, StringBuilder sb) {
        return SqlBuilder.formatValue(value, suffix, sb);
    }

    public static String format(int value, String suffix, StringBuilder sb) {
        return SqlBuilder.formatValue(value, suffix, sb);
    }

    /**
     * A null owner throws NullPointerException inside SqlBuilder before any transaction starts.
     */
    public static androidx.fragment.app.FragmentTransaction beginTransaction(FragmentManager owner, FragmentManager manager) {
        return SqlBuilder.beginTransaction(owner, manager);
    }
}
