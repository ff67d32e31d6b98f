package extractor;

public class SampleSink {

    public Object setFormat(Object a0) {
        return null;
    }

    public Object writeData(Object a0, Object a1, Object a2) {
        return null;
    }

    public Object writeMetadata(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }
}
