package app.logstore;

public class MetadataEntry {

    public MetadataEntry() {
    }

    public MetadataEntry(Object a0, Object a1) {
    }
}
