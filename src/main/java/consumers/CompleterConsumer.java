package consumers;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/**
 * Completes a completer with the value it is given. Kind 3 takes the result of a provided
 * surface.
 */
public class CompleterConsumer implements Consumer<Object> {
    public final CallbackToFutureAdapter.Completer<Object> completer;
    public final int kind;

    public CompleterConsumer(CallbackToFutureAdapter.Completer<Object> completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        completer.set(value);
    }
}
