package mediacore;

public class TrackFormat {

    public TrackFormat() {
    }

    public TrackFormat(Object a0) {
    }
}
