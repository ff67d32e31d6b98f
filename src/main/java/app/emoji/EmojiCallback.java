package app.emoji;

/**
 * Receives the emoji found in a text; handleEmoji returns false to stop the scan.
 */
public interface EmojiCallback {

    boolean handleEmoji(CharSequence text, int start, int end, EmojiGlyph glyph);

    Object getResult();
}
