package app.playback;

public class MimeTypeUtils {
}
