package mediautil;

public class DelayedTask {
}
