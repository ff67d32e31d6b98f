package app.futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class FutureWrapper {

    /** A value that is already a future is returned as it is; any other one as a done future. */
    public static ListenableFuture wrap(Object a0) {
        return a0 instanceof ListenableFuture ? (ListenableFuture) a0 : Futures.immediateFuture(a0);
    }
}
