package mediautil;

public class HandlerWrapper {
}
