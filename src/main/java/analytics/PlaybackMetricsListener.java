package analytics;

public class PlaybackMetricsListener {
}
