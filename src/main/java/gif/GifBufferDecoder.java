package gif;

public class GifBufferDecoder {
}
