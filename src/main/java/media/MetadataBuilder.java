package media;

public class MetadataBuilder {
}
