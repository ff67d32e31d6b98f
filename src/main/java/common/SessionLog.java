package common;

public class SessionLog {
}
