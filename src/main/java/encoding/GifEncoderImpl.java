package encoding;

public class GifEncoderImpl {
}
