package subtitles;

/**
 * Subtitle cues indexed by their event times.
 */
public interface TimedText {

    default java.util.List getCues(long a0) {
        return null;
    }

    default int eventCount() {
        return 0;
    }

    default long eventTime(int a0) {
        return 0L;
    }

    default int nextEventIndex(long a0) {
        return 0;
    }
}
