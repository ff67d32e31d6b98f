package emoji;

/** Told of each emoji found in a text; getResult gives the text with its spans, or null. */
public interface SpanCallback {
    boolean handleEmoji(CharSequence sequence, int start, int end, EmojiGlyph glyph);

    Object getResult();
}
