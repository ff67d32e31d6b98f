package app.playback.metrics;

public class j_2 {
}
