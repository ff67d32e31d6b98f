package analytics;

import android.util.SparseArray;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Collects the analytics events of a player: the latest event time of each event type, read
 * when a batch of events is handed to the listeners.
 */
public class AnalyticsEventCollector {
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
}
