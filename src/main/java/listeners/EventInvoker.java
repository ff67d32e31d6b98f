package listeners;

public interface EventInvoker {
}
