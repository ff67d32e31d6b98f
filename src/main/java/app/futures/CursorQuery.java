package app.futures;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** The value of a future that is done, without waiting or being interrupted. */
public class CursorQuery {
    public static <V> V getResult(Future<V> future) throws ExecutionException {
        return Futures.getDone(future);
    }
}
