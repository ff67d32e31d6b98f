package executors;

public class ExecutorSource {

    public static Object direct() {
        return null;
    }

    public static Object mainThread() {
        return null;
    }
}
