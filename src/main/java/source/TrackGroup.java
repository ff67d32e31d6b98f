package source;

public class TrackGroup {
}
