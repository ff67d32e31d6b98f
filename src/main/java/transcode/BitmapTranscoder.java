package transcode;

public class BitmapTranscoder {
}
