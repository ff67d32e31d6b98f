package concurrent;

public class SharedExecutor {
}
