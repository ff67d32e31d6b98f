package app.support;

public class SessionHost {
}
