package transcode;

public class BitmapTranscoder {

    public Object transcode(Object a0, Object a1) {
        return null;
    }
}
