package app.support;

public class SessionConnector {
}
