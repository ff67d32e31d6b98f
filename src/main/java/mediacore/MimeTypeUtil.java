package mediacore;

public class MimeTypeUtil {
}
