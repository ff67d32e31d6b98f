package concurrent;

public class DefaultExecutor {
}
