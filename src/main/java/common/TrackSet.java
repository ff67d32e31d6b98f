package common;

public class TrackSet {
}
