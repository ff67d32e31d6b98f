package bitmapdecode;

public class FrameToBitmapDecoder {
}
