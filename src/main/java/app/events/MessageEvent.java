/*
 * Carries an event code, an optional payload and a creation sequence drawn from a process-wide
 * counter. Every static helper comes down to a null check plus a code comparison, so callers can
 * test an event that may be null without guarding it first.
 */
package app.events;

import java.util.concurrent.atomic.AtomicLong;

/** One event of the screen event bus: a code and an optional payload. */
public class MessageEvent {
    /**
     * AtomicLong keeps sequences unique and increasing even when events are built on different
     * threads; the first event gets 1.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final int code;
    public Object payload;
    /** Order of creation; a subscriber only sees events newer than its subscription. */
    public final long sequence = SEQUENCE.incrementAndGet();

    public MessageEvent(int code) {
        this.code = code;
    }

    /**
     * Gives the sequence of the newest event created so far, or 0 before any. Navigator.subscribe
     * stores this number, so its observer sees only events numbered above it.
     */
    static long lastSequence() {
        return SEQUENCE.get();
    }

    /**
     * A linear scan over the codes; with no codes given, the result is false.
     */
    public boolean hasAnyCode(int... codes) {
        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCode(MessageEvent event, int code) {
        return event != null && event.code == code;
    }

    public static boolean matches(MessageEvent event, int... codes) {
        return hasAnyCode(event, codes);
    }

    public static boolean matchesType(MessageEvent event, int code) {
        return hasCode(event, code);
    }

    public static boolean hasType(MessageEvent event, int code) {
        return hasCode(event, code);
    }

    public static boolean isWithin(MessageEvent event, int code) {
        return hasCode(event, code);
    }

    public static boolean hasAnyCode(MessageEvent event, int... codes) {
        return event != null && event.hasAnyCode(codes);
    }
}
