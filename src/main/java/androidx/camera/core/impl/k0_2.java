package androidx.camera.core.impl;

/**
 * How strongly a camera option is set, Config.OptionPriority under its short name.
 */
public enum k0_2 {
    ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL
}
