package emoji;

/** One emoji glyph of the emoji font; bit 4 of flags marks a glyph that gets no span. */
public class EmojiGlyph {
    public final int id;
    public int flags;

    public EmojiGlyph(int id, int flags) {
        this.id = id;
        this.flags = flags;
    }
}
