package app.transport;

/**
 * Lookup from a StatusMode ordinal to a label from 1 to 4. Any other ordinal stays 0.
 */
public abstract class ModeSwitchMap {

    // Maps StatusMode ordinals to switch case labels.
    public static final int[] $SwitchMap$app$transport$StatusMode = new int[StatusMode.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only that slot at
        // 0.
        try {
            $SwitchMap$app$transport$StatusMode[StatusMode.MODE_CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transport$StatusMode[StatusMode.MODE_ON_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transport$StatusMode[StatusMode.MODE_EARLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$transport$StatusMode[StatusMode.MODE_DELAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
