package tsreader;

public class TrackIdSource {
}
