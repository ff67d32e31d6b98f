package common;

public class SessionUnavailableException {
}
