package app.sortfilter;

import app.sort.SortField;

public abstract class SortFieldSwitchMap {
    /**
     * Maps SortField ordinals to cases 1 to 3; other constants stay 0, and a constant missing at
     * run time is skipped.
     */
    public static final int[] $SwitchMap$app$sort$SortField = new int[SortField.values().length];

    static {
        try {
            $SwitchMap$app$sort$SortField[SortField.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$sort$SortField[SortField.PAYMENT_METHOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$sort$SortField[SortField.CURRENCY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
