package app.chaining;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Hands an earlier task's result on to a listener once a later task has completed. */
public class TaskChaining {
    public static void forwardCompletion(OnCompleteListener listener, Task result, Task completed) {
        listener.onComplete(result);
    }
}
