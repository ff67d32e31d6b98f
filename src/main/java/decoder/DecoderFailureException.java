package decoder;

public class DecoderFailureException {
}
