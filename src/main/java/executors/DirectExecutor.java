package executors;

public class DirectExecutor {
}
