package media;

public class VideoSize {
}
