package events;

public class DispatchRunnable {
}
