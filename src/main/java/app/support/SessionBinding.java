package app.support;

public class SessionBinding {
}
