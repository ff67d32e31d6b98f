/*
 * A FlowCollector that never accepts a value: each emit throws the stored Throwable itself,
 * checked or not, without wrapping it, so the caller of emit sees that exact error.
 */
package flow;

import kotlin.coroutines.Continuation;

public final class ThrowingCollector implements FlowCollector {
    public final Throwable error;

    public ThrowingCollector(Throwable error) {
        this.error = error;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        throw ThrowingCollector.<RuntimeException>sneakyThrow(this.error);
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
