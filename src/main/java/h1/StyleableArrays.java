package h1;

import com.globus.cosmos.guides.R;

/**
 * The styleable attribute arrays of the state-set XML elements.
 */
public final class StyleableArrays {
    public static final int[] STATE_SET = R.styleable.StateSet;
    public static final int[] STATE = R.styleable.State;
    public static final int[] VARIANT = R.styleable.Variant;

    private StyleableArrays() {
    }
}
