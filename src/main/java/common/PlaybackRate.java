package common;

public class PlaybackRate {
}
