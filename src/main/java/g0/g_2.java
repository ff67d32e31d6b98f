package g0;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Tells the callback (a FutureCallback) how the future ended once it is done: its value, or the
 * cause of its failure. c tells the callers' uses apart.
 */
public class g_2 implements Runnable {
    public final Future<?> a;
    public final Object b;
    public final int c;

    public g_2(Future<?> future, Object callback, int kind) {
        this.a = future;
        this.b = callback;
        this.c = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        FutureCallback<Object> callback = (FutureCallback<Object>) b;
        Object value;
        try {
            value = Futures.getDone(a);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
