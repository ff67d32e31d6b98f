package work;

public class DelayedTask {
}
