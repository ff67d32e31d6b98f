/*
 * Keeps one lazily created preferences object that caches DecimalFormat instances built from the
 * user's chosen locale. UserPrefs sets these cached fields back to null whenever the language is
 * set, so the next call builds them again with the new locale's symbols.
 */
package app.locale;

import app.ui.BaseTask;

import android.content.Context;

import com.globus.cosmos.guides.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class NumberFormatPrefs extends BaseTask {
    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    public static NumberFormatPrefs instance;
    public DecimalFormat decimalFormat;
    public DecimalFormat integerFormat;
    public DecimalFormat ratioFormat;

    @Override // app.ui.BaseTask
    public final int getSaltResId() {
        return R.array.ap_salt;
    }

    /**
     * Only the first call's context is used, to read the store name; later calls return the same
     * object and ignore their context.
     */
    public static NumberFormatPrefs getInstance(Context context) {
        if (instance == null) {
            String string = context.getString(R.string.ap_private_pref);
            instance = new NumberFormatPrefs(context, string);
        }
        return instance;
    }

    /**
     * The pattern "#####0" has no grouping and no fraction digits, so 1234.6 formats as "1235".
     * The symbols come from UserPrefs' locale, and the result is cached until UserPrefs clears the
     * field.
     */
    public static DecimalFormat getIntegerFormat(Context context) {
        NumberFormatPrefs numberFormatPrefs = getInstance(context);
        if (numberFormatPrefs.integerFormat == null) {
            numberFormatPrefs.integerFormat = new DecimalFormat("#####0", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
        }
        return numberFormatPrefs.integerFormat;
    }

    public NumberFormatPrefs(Context context, String str) {
        super(context, str);
    }
}
