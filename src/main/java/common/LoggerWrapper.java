package common;

/** Hands a delivered value on. */
public interface LoggerWrapper {
    void invoke(Object value);
}
