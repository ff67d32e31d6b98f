package decoding;

public class DecodeSizeListener {
}
