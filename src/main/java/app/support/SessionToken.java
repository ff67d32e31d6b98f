package app.support;

public class SessionToken {
}
