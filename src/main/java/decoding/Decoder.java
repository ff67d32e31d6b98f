package decoding;

public class Decoder {
}
