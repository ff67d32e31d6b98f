package app.threads;

public class MainThreadRunner {
}
