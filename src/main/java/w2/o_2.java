package w2;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;

/**
 * Loads the emoji font of config on the executor f (set under the lock d), through EmojiCompat,
 * which fetches the font with the config's own loader.
 */
public class o_2 implements h_2 {
    public Object d = new Object();
    public Object f;
    private FontRequestEmojiCompatConfig config;

    public o_2() {
    }

    public o_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    @Override
    public void a(w2.k_2 callback) {
        Executor executor;
        synchronized (d) {
            executor = (Executor) f;
        }
        if (executor != null) {
            config.setLoadingExecutor(executor);
        }
        EmojiCompat.init(config.registerInitCallback(callback));
    }
}
