package tracks;

public class TrackOption {
}
