package app.chat2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

/** The group conversation threads: the messages of a guide's group chat. */
public class ConversationThread {
    /** Removes the message record of a picture from the group thread. */
    public static Task<Void> deletePicture(String threadId, String messageId) {
        return FirebaseFirestore.getInstance().document(String.format("apps/cosmos_guides/threads/%s/messages/%s", threadId, messageId)).delete();
    }
}
