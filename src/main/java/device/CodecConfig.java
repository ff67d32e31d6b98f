package device;

/** What a media codec is configured with. */
public class CodecConfig {
    public Object codecInfo;
    public Object format;
    public Object surface;
    public Object crypto;
    public Object options;
}
