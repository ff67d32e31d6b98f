package retry;

public class BackoffPolicy {
}
