package w2;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Hears how the emoji metadata loaded: a failure goes on to callback; either way the loading
 * executor is shut down afterwards.
 */
public class k_2 extends EmojiCompat.InitCallback {
    private final l3.d_2 callback;
    private final ThreadPoolExecutor executor;

    public k_2(l3.d_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onInitialized() {
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.Z(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
