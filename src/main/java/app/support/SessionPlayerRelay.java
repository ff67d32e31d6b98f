package app.support;

public class SessionPlayerRelay {
}
