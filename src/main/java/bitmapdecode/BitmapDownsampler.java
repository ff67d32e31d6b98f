package bitmapdecode;

public class BitmapDownsampler {
}
