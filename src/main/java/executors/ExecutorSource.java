package executors;

public class ExecutorSource {
}
