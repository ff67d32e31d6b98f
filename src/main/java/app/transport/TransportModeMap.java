/*
 * Lookup table from ReminderMode ordinals to case numbers, filled once when the class loads so
 * that code switching on the mode can branch on them.
 */
package app.transport;

public abstract class TransportModeMap {
    /**
     * Maps each ReminderMode ordinal to a case number from 1 to 4. Modes not listed stay 0.
     */
    public static final int[] $SwitchMap$app$transport$FlightStatusMode = new int[ReminderMode.values().length];

    static {
        // Each entry is guarded on its own, so a mode missing from ReminderMode at runtime leaves
        // only its slot at 0 instead of failing class loading; for example, MODE_DELAY's slot
        // holds 3.
        try {
            $SwitchMap$app$transport$FlightStatusMode[ReminderMode.MODE_CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$transport$FlightStatusMode[ReminderMode.MODE_ON_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$transport$FlightStatusMode[ReminderMode.MODE_DELAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$transport$FlightStatusMode[ReminderMode.MODE_EARLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
