package mediautil;

public class MediaLog {
}
