package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Hands the outcome of a future on to a completer. Kind 25 is the start of a camera runtime:
 * success completes with the runtime (owner), which the provider then takes on; a failure is passed
 * on as it is.
 */
public class CompleterCallback implements FutureCallback<Object> {
    public final CallbackToFutureAdapter.Completer<Object> completer;
    public final Object owner;
    public final int kind;

    public CompleterCallback(CallbackToFutureAdapter.Completer<Object> completer, Object owner, int kind) {
        this.completer = completer;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        completer.set(kind == 25 ? owner : result);
    }

    @Override
    public void onFailure(Throwable t) {
        completer.setException(t);
    }
}
