package mediacore;

public class TrackFormat {
}
