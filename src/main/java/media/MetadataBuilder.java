package media;

/**
 * The metadata of a media entry while it is built.
 */
public class MetadataBuilder {
    public Integer mediaType;
    public CharSequence title;
}
