package audio;

public class EventRunnable {
}
