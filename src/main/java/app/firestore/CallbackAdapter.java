package app.firestore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.util.GuideHelpers;

/**
 * Completes a Firestore call of GuideHelpers. Kind 22 gets the unread messages of a notification
 * and marks each one read; kind 20 does the same for the unread messages of expired offers
 * (UpsellMessageLiveData); kind 21 (a message added) needs nothing more.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CallbackAdapter implements OnCompleteListener {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if ((kind == 22 || kind == 20) && task.isSuccessful() && task.getResult() != null) {
            for (DocumentSnapshot document : ((QuerySnapshot) task.getResult()).getDocuments()) {
                GuideHelpers.markMessageRead(document.getId());
            }
        }
    }
}
