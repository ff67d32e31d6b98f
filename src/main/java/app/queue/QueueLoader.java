package app.queue;

public class QueueLoader {
}
