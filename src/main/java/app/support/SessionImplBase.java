package app.support;

public class SessionImplBase {
}
