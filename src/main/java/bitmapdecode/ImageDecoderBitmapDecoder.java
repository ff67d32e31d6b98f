package bitmapdecode;

public class ImageDecoderBitmapDecoder {
}
