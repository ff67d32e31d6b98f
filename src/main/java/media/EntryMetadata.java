package media;

/**
 * The metadata of a media entry: its title and media type.
 */
public class EntryMetadata {
    public final Integer mediaType;
    public final CharSequence title;

    public EntryMetadata(MetadataBuilder builder) {
        this.mediaType = builder.mediaType;
        this.title = builder.title;
    }
}
