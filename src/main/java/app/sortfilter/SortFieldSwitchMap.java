package app.sortfilter;

import app.expense3.WelvoLinType;

public abstract class SortFieldSwitchMap {
    /**
     * Maps WelvoLinType (expense sort order) ordinals to cases 1 to 3; other constants stay 0, and a constant missing at
     * run time is skipped.
     */
    public static final int[] $SwitchMap$app$sort$SortField = new int[WelvoLinType.values().length];

    static {
        try {
            $SwitchMap$app$sort$SortField[WelvoLinType.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$sort$SortField[WelvoLinType.PAYMENT_METHOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$sort$SortField[WelvoLinType.CURRENCY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
