package manifest;

public class ManifestReader {

    public Object read(Object a0, Object a1) {
        return null;
    }
}
