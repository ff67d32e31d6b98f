package decoder;

public class DecoderInitException {
}
