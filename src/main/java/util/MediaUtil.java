package util;

public class MediaUtil {
}
