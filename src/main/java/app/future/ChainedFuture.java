package app.future;

import androidx.concurrent.futures.k_2;

/**
 * A future of a chain of steps; its completer is handed in once, when the future is made.
 */
public class ChainedFuture {
    public k_2 completer;
}
