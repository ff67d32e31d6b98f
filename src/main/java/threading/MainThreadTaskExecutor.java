/*
 * Process-wide singleton that posts runnables to the Android main thread through a handler made on
 * first use and kept on its DefaultTaskExecutor. getInstance and postToMainThread both use
 * double-checked locking on volatile fields, so concurrent first calls still end up sharing one
 * instance and one handler.
 */
package threading;

import android.os.Looper;

import app.measurement.SwitchableExecutor;

import com.bumptech.glide.d_2;

/**
 * Task executor that posts tasks to the main thread.
 */
public final class MainThreadTaskExecutor extends d_2 {


    //==============================================================================================
    //  CONST., FIELDS

    public static volatile MainThreadTaskExecutor instance;

    public static final SwitchableExecutor workerPool = new SwitchableExecutor(2);

    public final DefaultTaskExecutor defaultExecutor = new DefaultTaskExecutor();

    
    //==============================================================================================
    //  LIFECYCLE
    
    static public MainThreadTaskExecutor getInstance() {
        // Fast path without locking; the volatile read sees a fully built instance once another
        // thread has published it.
        if (instance != null) {
            return instance;
        }
        
        synchronized (MainThreadTaskExecutor.class) {
            // Checked again under the class lock because another thread may have created the
            // instance between the first check and taking the lock.
            if (instance == null) {
                instance = new MainThreadTaskExecutor();
            }
        }
        
        return instance;
    }
    
    
    //==============================================================================================
    //  METHODS

    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor executor = defaultExecutor;
        // Create the main thread handler lazily
        if (executor.mainHandler == null) {
            // Locks on the executor's own lock object, not the class lock used by getInstance.
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    // On API 28 and up createHandler uses HandlerCompat.createAsync; below that it
                    // tries Handler's three-argument constructor by reflection and falls back to a
                    // plain Handler on the main looper.
                    executor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        executor.mainHandler.post(runnable);
    }

}
