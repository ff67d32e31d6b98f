package app.media;

public class DelayedTask {
}
