package g0;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A chain of futures (FutureChain under its short name): the future of its last step.
 */
public class b_2<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {
    public b_2(ListenableFuture<V> delegate) {
        super(delegate);
    }
}
