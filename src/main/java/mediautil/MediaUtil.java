package mediautil;

public class MediaUtil {
}
