package tasks;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.util.GuideHelpers;

/**
 * The end of a look-up of the user's unread messages (kind 23: those of a risk alert that is
 * being shown): each message found is marked read.
 */
public class TaskCompleteListener extends callback.CallbackAdapter {

    public TaskCompleteListener(int kind) {
        super(kind);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onComplete(Task task) {
        if (task.isSuccessful() && task.getResult() instanceof QuerySnapshot) {
            for (DocumentSnapshot document : ((QuerySnapshot) task.getResult()).getDocuments()) {
                GuideHelpers.markMessageRead(document.getId());
            }
        }
    }
}
