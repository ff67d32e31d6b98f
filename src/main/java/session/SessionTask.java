package session;

public interface SessionTask {
}
