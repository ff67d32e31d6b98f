package common;

public class TrackGroupInfo {
}
