package app.compat;

public class QueueItem {
}
