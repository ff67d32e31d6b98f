package delayed;

public class DelayedTask {
}
