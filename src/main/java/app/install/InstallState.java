package app.install;

/** The install referrer connection: its service, and its state (0 disconnected, 2 connected). */
public class InstallState {
    public Object service;
    public int state;
}
