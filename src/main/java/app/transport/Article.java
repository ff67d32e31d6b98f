package app.transport;

/**
 * Marks a segment screen that shows an article: TransportInfoFragment.initLocationHelper gives
 * such a screen no location scheduler.
 */
public interface Article {
}
