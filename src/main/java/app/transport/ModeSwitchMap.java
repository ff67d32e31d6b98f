package app.transport;

/**
 * Lookup from a ReminderMode ordinal to a label from 1 to 4. Any other ordinal stays 0.
 */
public abstract class ModeSwitchMap {

    // Maps ReminderMode ordinals to switch case labels.
    public static final int[] $SwitchMap$app$transport$StatusMode = new int[ReminderMode.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only that slot at
        // 0.
        try {
            $SwitchMap$app$transport$StatusMode[ReminderMode.MODE_CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transport$StatusMode[ReminderMode.MODE_ON_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transport$StatusMode[ReminderMode.MODE_EARLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transport$StatusMode[ReminderMode.MODE_DELAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
