package bitmapdecode;

public class BitmapEncoderImpl {
}
