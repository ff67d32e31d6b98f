package app.media;

public class MediaFiles {
}
