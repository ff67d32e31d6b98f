package concurrent;

public class HandlerExecutor {
}
