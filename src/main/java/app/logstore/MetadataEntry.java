package app.logstore;

public class MetadataEntry {
}
