package common;

public class SessionInitException {
}
