package manifest;

public class StreamManifest {

    public StreamManifest() {
    }

    public StreamManifest(Object a0, Object a1, Object a2, Object a3) {
    }

    public StreamManifest(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }
}
