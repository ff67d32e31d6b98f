package app.dispatch;

public class ForegroundProcessor {
}
