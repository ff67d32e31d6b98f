/*
 * Holds a fixed, read-only list of five two-letter codes.
 */
package app.playback.metrics;

import java.util.Arrays;
import java.util.List;

public abstract class CodeLists {
    public static final List codes = Arrays.asList("AA", "EI", "BA", "IB", "JL");
}
