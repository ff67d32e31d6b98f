package pagertasks;

public class DelayedTask {
}
