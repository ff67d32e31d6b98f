package themes;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

/** A context that loads resources with the given theme and configuration. */
public class ThemeWrapper extends ContextThemeWrapper {
    /** The theme to use; the base context's theme while null. */
    public Resources.Theme theme;

    public ThemeWrapper(Context base) {
        super(base, 0);
    }

    @Override
    public Resources.Theme getTheme() {
        return theme != null ? theme : super.getTheme();
    }

    public void applyConfiguration(Configuration configuration) {
        applyOverrideConfiguration(configuration);
    }
}
