package app.support;

public class SessionDispatcher {
}
