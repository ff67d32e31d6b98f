package app.firestore;

public class CallbackAdapter {
}
