package transcoding;

public class BitmapBytesTranscoder {
}
