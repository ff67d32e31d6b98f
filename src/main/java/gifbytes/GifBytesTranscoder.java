package gifbytes;

public class GifBytesTranscoder {
}
