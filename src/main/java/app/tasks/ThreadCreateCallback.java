package app.tasks;

public class ThreadCreateCallback {

    public ThreadCreateCallback(com.google.firebase.firestore.FirebaseFirestore a0, String a1, app.chat2.ChatThread2 a2, String a3, com.google.android.gms.tasks.OnCompleteListener a4) {
    }
}
