package app.support;

public class SessionCommand {
}
