package app.thread;

public class SessionListener {
}
