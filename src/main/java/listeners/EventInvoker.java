package listeners;

/**
 * Delivers one event to a listener (the argument).
 */
public interface EventInvoker {
    void invoke(Object listener);
}
