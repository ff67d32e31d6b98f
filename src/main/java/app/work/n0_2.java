package app.work;

import androidx.concurrent.futures.k_2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Deferred;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told when a deferred result completes (kind 3): it completes the future's completer with the
 * result, cancels it when the deferred was cancelled, or fails it with the cause.
 */
public class n0_2 implements Function1 {
    public final k_2 completer;
    public final Deferred deferred;
    public final int kind;

    public n0_2(k_2 completer, Deferred deferred, int kind) {
        this.completer = completer;
        this.deferred = deferred;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        if (cause == null) {
            completer.b(deferred.getCompleted());
        } else if (cause instanceof CancellationException) {
            completer.c();
        } else {
            completer.d((Throwable) cause);
        }
        return Unit.INSTANCE;
    }
}
