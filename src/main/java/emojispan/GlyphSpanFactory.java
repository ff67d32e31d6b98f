package emojispan;

import emoji.EmojiGlyph;
import emoji.GlyphSpan;

/** Makes the span of a glyph. */
public class GlyphSpanFactory {
    public GlyphSpan create(EmojiGlyph glyph) {
        return new GlyphSpan(glyph);
    }
}
