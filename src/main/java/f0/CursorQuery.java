package f0;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** The value of a future that is done; throws as the future failed or was cancelled. */
public class CursorQuery {
    public static Object getDone(Future<?> future) throws ExecutionException {
        return Futures.getDone(future);
    }
}
