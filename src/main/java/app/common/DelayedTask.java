package app.common;

/** The work of a future task; the future is set once it has run. */
public interface DelayedTask extends Runnable {
}
