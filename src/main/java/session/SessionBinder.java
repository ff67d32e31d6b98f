package session;

public class SessionBinder {
}
