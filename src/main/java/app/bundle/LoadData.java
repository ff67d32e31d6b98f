package app.bundle;

/** The data of one media load, as a playback-stats event hands it on: its data type. */
public class LoadData {
    public final int type;

    public LoadData(int type) {
        this.type = type;
    }
}
