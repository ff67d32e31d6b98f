package device;

/** Options of a media codec adapter. */
public class CodecOptions {
}
