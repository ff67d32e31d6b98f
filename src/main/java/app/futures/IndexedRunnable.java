package app.futures;

public class IndexedRunnable {
}
