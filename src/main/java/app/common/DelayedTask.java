package app.common;

public class DelayedTask {
}
