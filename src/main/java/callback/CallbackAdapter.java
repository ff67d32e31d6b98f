package callback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * The listener of a background Play services or Firebase call whose outcome needs no action:
 * kind tells the calls apart.
 */
@SuppressWarnings("rawtypes")
public class CallbackAdapter implements OnCompleteListener, OnSuccessListener, OnFailureListener {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
