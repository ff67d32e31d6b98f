package media;

public class MediaLog {
}
