package session;

public class SessionCommand {
}
