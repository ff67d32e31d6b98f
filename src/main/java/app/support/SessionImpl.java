package app.support;

public class SessionImpl {
}
