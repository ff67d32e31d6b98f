package app.support;

public class VideoPlayer {
}
