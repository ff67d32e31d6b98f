package app.messages;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.n_2;

public class w0_2 {

    /** The future that the resolver completes through the completer it is given. */
    public static n_2 n(CallbackToFutureAdapter.Resolver resolver) {
        return new n_2(CallbackToFutureAdapter.getFuture(resolver));
    }
}
