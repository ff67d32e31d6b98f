package app.delayed;

public class DelayedTask {
}
