package emoji;

/** The span that marks where a glyph of the emoji font is drawn. */
public class GlyphSpan {
    public final EmojiGlyph glyph;

    public GlyphSpan(EmojiGlyph glyph) {
        this.glyph = glyph;
    }
}
