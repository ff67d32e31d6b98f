package app.support;

public class SessionStub {
}
