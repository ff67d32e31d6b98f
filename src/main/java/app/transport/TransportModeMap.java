package app.transport;

public abstract class TransportModeMap {
    /**
     * Maps each FlightStatusMode ordinal to a case number from 1 to 4. Modes not listed stay 0.
     */
    public static final int[] $SwitchMap$app$transport$FlightStatusMode = new int[FlightStatusMode.values().length];

    static {
        // A constant missing at run time raises NoSuchFieldError. Catching it skips that entry
        // instead of failing class initialisation.
        try {
            $SwitchMap$app$transport$FlightStatusMode[FlightStatusMode.MODE_CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$transport$FlightStatusMode[FlightStatusMode.MODE_ON_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$transport$FlightStatusMode[FlightStatusMode.MODE_DELAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$transport$FlightStatusMode[FlightStatusMode.MODE_EARLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
