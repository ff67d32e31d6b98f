package concurrency;

public class ExecutorProvider {
}
