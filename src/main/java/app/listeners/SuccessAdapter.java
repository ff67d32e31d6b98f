package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener of a Firestore write whose result nothing reads (kind 16: the chat's last
 * created message update); the write itself is the job.
 */
public class SuccessAdapter implements OnSuccessListener<Object> {
    public final int kind;

    public SuccessAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
