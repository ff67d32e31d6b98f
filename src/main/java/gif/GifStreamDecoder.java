package gif;

public class GifStreamDecoder {
}
