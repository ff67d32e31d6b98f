package app.network;

/**
 * The thread that sends queued requests; quit stops it after the current request.
 */
public class NetworkDispatcher extends Thread {
    public volatile boolean quit;
}
