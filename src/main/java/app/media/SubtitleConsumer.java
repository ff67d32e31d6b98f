package app.media;

public class SubtitleConsumer {
}
