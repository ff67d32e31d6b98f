package app.emoji;

/**
 * Tells whether the system font can draw a sequence as one glyph.
 */
public interface GlyphCheck {
}
