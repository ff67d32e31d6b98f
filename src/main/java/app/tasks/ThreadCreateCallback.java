/*
 * Captures everything the linking step needs when the thread document is added, then hands it on
 * together with the finished task. OnCompleteListener is called whether the add succeeded or
 * failed, so the linking step receives the task in both cases and must check the outcome itself.
 */
package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import app.chat2.ChatThread2;

/**
 * Runs when a new chat thread's document has been added: links the thread to both users, then
 * tells the listener.
 */
public class ThreadCreateCallback implements OnCompleteListener<DocumentReference> {
    public final FirebaseFirestore firestore;
    public final String uid;
    public final ChatThread2 createdThread;
    public final String secondUser;
    /**
     * Raw OnCompleteListener passed on unchanged; this class never calls it itself.
     */
    public final OnCompleteListener listener;

    public ThreadCreateCallback(FirebaseFirestore firestore, String uid, ChatThread2 createdThread, String secondUser, OnCompleteListener listener) {
        this.firestore = firestore;
        this.uid = uid;
        this.createdThread = createdThread;
        this.secondUser = secondUser;
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task<DocumentReference> task) {
        // Forwards all five captured fields plus the task to ChatThread2.linkThreadToUsers and
        // does nothing else.
        ChatThread2.linkThreadToUsers(firestore, uid, createdThread, secondUser, listener, task);
    }
}
