package executor;

public class CallbackExecutor {
}
