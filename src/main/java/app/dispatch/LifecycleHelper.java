package app.dispatch;

public class LifecycleHelper {
}
