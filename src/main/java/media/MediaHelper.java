package media;

public class MediaHelper {
}
