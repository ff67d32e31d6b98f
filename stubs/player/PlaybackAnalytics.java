/*
 * Stand-in for the analytics collector of the media player engine (the player engine is not
 * rebuilt here): event times stamp the period being read; events go to the log.
 */
package player;

import android.os.SystemClock;
import android.util.Log;

import source.OpeningRule;

public class PlaybackAnalytics {
    public final Periods periods = new Periods();

    /** The time of an event, with the period it belongs to. */
    public Object createEventTime(OpeningRule period) {
        return new Object[] {SystemClock.elapsedRealtime(), period};
    }

    public void sendEvent(Object eventTime, int eventFlag, Object event) {
        Log.d("PlaybackAnalytics", "event " + eventFlag);
    }

    /** The periods of the playing timeline; readingPeriod is the one being read. */
    public static class Periods {
        public Object readingPeriod;
    }
}
