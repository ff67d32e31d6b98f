package marshal;

/**
 * Turns messages of one type into bytes and back (the parsers of the proto messages).
 */
public interface Marshaller {
}
