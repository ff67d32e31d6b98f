package app.support;

public class SessionHolder {
}
