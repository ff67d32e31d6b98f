package app.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * The outcome of a chat write that nothing waits for is only logged: kind 16 a message that could
 * not be sent, kind 26 the removal of a picture's message.
 */
@SuppressWarnings("rawtypes")
public class CallbackAdapter implements OnFailureListener, OnCompleteListener {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("Chat", "write failed (" + kind + ")", e);
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            onFailure(task.getException());
        }
    }
}
