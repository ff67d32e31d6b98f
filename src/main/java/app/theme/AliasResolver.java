package app.theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme attributes.
 */
public final class AliasResolver {

    private AliasResolver() {
    }

    /** The value of attrId in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(int attrId, Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrId, value, true) ? value : null;
    }
}
