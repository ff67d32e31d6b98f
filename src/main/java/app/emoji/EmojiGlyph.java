package app.emoji;

import metadata.MetadataTable;

/**
 * The metadata of one emoji sequence. The low two bits of flags cache whether the system font
 * draws it (0 unknown, 1 no, 2 yes).
 */
public class EmojiGlyph {

    public int flags;
    public boolean defaultEmoji;
    public final MetadataTable table;

    public EmojiGlyph(MetadataTable table) {
        this.table = table;
    }

    public final MetadataTable metadata() {
        return table;
    }
}
