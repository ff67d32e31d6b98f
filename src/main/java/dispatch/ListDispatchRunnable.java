package dispatch;

public class ListDispatchRunnable {
}
