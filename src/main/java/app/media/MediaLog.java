package app.media;

public class MediaLog {
}
