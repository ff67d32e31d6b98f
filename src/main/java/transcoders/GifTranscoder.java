package transcoders;

public class GifTranscoder {

    public Object transcode(Object a0, Object a1) {
        return null;
    }
}
