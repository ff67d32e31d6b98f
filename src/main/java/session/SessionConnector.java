package session;

public class SessionConnector {
}
