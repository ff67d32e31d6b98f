package concurrent;

public class ExecutorProvider {
}
