package extractor;

public class ExtractorSink {

    public Object createTrack(Object a0, Object a1) {
        return null;
    }
}
