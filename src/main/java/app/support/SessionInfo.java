package app.support;

public class SessionInfo {
}
