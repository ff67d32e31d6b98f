package session;

public class SessionServiceConnection {
}
