package app.util3;

import java.io.File;
import java.util.Comparator;
import java.util.function.IntFunction;

import org.apache.commons.io.monitor.FileEntry;

/**
 * Maps an int to a value; the mapping is chosen by the kind given at construction: the array
 * makers of the commons-io and commons-lang3 helpers (kinds 1 to 3 and the default) and n + 1.
 */
public final class UtilityFunction implements IntFunction {
    public final int m;

    public UtilityFunction(int n) {
        this.m = n;
    }

    @Override
    public final Object apply(int n) {
        // Any kind other than 0 to 3 falls through to the default branch.
        switch (this.m) {
            default:
                return new String[n];
            case 3:
                return new FileEntry[n];
            case 2:
                return new Comparator[n];
            case 1:
                return new File[n];
            // Kind 0 returns n plus one as a boxed Integer, e.g. 4 gives 5.
            case 0:
                return n + 1;
        }
    }
}
