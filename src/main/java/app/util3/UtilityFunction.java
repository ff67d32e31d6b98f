package app.util3;

import java.util.function.IntFunction;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.CompositeFileComparator;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Maps an int to a value; the mapping is chosen by the kind given at construction.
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
                return ReflectionToStringBuilder.a(n);
            case 3:
                return FileAlterationObserver.g(n);
            case 2:
                return CompositeFileComparator.b(n);
            case 1:
                return FileUtils.m(n);
            // Kind 0 returns n plus one as a boxed Integer, e.g. 4 gives 5.
            case 0:
                return n + 1;
        }
    }
}
