package session;

public class SessionPlayer {
}
