package androidx.concurrent.futures;

/**
 * The resolver of a callback future under its short name: n is given the completer and returns
 * a tag that names the future.
 */
public interface l_2 extends CallbackToFutureAdapter.Resolver<Object> {
    Object n(k_2 completer) throws Exception;

    @Override
    default Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) throws Exception {
        return n(new k_2(completer));
    }
}
