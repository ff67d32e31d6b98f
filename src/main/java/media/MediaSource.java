package media;

public class MediaSource {
}
