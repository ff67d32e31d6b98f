package tasks;

import android.content.Context;

import app.guide.store.TripDatabase;
import app.poi3.Currency2;
import app.util2.AppUtils;

/**
 * Formats a POI price for a list row: the amount in the guide's selected currency, followed by
 * the amount in the user's chosen currency when that differs. Built on a screen's context;
 * the screen drops context, callback and dialog in onDestroy.
 */
public class DeleteTaskFactory {
    public Object callback;
    public Context context;
    public Object dialog;

    public DeleteTaskFactory(Context context) {
        this.context = context;
    }

    /**
     * -1 (no price) or a released factory gives "".
     */
    public String formatValue(double value) {
        if (value < 0 || context == null) {
            return "";
        }
        TripDatabase database = TripDatabase.getInstance(context);
        return AppUtils.formatPrice(value, Currency2.getSelectedCurrency(database), database);
    }

    public String format(double value) {
        return formatValue(value);
    }
}
