package common;

public class MediaTimeline {
}
