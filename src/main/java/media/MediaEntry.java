package media;

public class MediaEntry {
}
