package app.support;

public class LegacySessionStub {
}
