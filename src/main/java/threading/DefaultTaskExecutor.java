package threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.f_2;

import com.bumptech.glide.d_2;

import androidx.core.os.HandlerCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task executor holding a main thread handler and a thread pool.
 */
public final class DefaultTaskExecutor extends d_2 {


    //==============================================================================================
    //  CONST., FIELDS

    public final Object lock = new Object();

    /**
     * Volatile so the unlocked read in postToMainThread sees a fully built handler.
     */
    public volatile Handler mainHandler;
    
    public final ExecutorService threadPool = Executors.newFixedThreadPool(
            4,
            new f_2(3)
    );

    public static Handler createHandler(Looper looper) {
        // From API 28 (P) an async handler is created without reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        }

        // Older releases reach the hidden constructor whose boolean flag requests an async
        // handler.
        try {
            return Handler.class
                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(looper, null, true);
        } catch (InvocationTargetException e) {
            // If that constructor throws, or any other reflection step fails below, a plain
            // handler is returned instead.
            return new Handler(looper);
        } catch (InstantiationException e) {
            // Fall through to the plain constructor.
        } catch (NoSuchMethodException e) {
            // Fall through to the plain constructor.
        } catch (IllegalAccessException e) {
            // Fall through to the plain constructor.
        }

        return new Handler(looper);
    }

}
