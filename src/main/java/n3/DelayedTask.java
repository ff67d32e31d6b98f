package n3;

public class DelayedTask {
}
