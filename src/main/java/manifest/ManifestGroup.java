package manifest;

public class ManifestGroup {
    public Object descriptors;
    public Object essentials;
    public Object id;
    public Object supplementals;
    public Object tracks;
    public Object type;

    public ManifestGroup() {
    }

    public ManifestGroup(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
    }
}
