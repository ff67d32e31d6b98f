package transcoders;

public class BitmapDrawableTranscoderImpl {
}
