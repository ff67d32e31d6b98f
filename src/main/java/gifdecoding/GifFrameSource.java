package gifdecoding;

public class GifFrameSource {
}
