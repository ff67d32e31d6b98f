package common;

public class TrackFormat {
}
