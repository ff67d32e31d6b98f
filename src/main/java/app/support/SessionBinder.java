package app.support;

public class SessionBinder {
}
