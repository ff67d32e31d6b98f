package metadata;

public class MetadataTable {
}
