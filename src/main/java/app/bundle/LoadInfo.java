package app.bundle;

/** The description of one media load that a playback-stats event carries beside its LoadData. */
public class LoadInfo {
}
