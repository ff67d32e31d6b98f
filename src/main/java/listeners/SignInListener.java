package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Completes the Firebase sign-in with a custom token; kind names the caller. A failed sign-in is
 * only logged, the app's own session stays as it is.
 */
public class SignInListener implements OnCompleteListener<AuthResult> {
    public final int kind;

    public SignInListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (!task.isSuccessful()) {
            android.util.Log.w("SignInListener", "Firebase sign-in failed", task.getException());
        }
    }
}
