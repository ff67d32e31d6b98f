package app.firebase;

public class CallbackAdapter {
}
