package functions;

import java.util.function.Function;

/**
 * A function of several uses, told apart by kind; kind 3 drops its input, so that a combined
 * future completes with null.
 */
public final class IndexedFunction implements Function<Object, Object> {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return null;
    }
}
