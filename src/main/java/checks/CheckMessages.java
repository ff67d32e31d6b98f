package checks;

import com.google.common.base.Strings;

/**
 * Messages of failed checks: each %s of the template takes the next value.
 */
public final class CheckMessages {
    public static String format(String template, Object... values) {
        return Strings.lenientFormat(template, values);
    }
}
