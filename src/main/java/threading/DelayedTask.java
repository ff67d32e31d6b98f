package threading;

public class DelayedTask {
}
