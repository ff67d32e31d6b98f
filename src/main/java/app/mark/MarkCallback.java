package app.mark;

import app.emoji.EmojiCallback;
import app.emoji.EmojiGlyph;

/**
 * Marks the emoji that covers the whole of its text as an exception to the default emoji style
 * (bit 4 of its flags); the scan stops at the first emoji.
 */
public class MarkCallback implements EmojiCallback {

    private static final int EXCLUSION_FLAG = 4;

    public final String text;
    public final int kind;

    public MarkCallback(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, EmojiGlyph glyph) {
        if (start == 0 && end == text.length()) {
            glyph.flags |= EXCLUSION_FLAG;
        }
        return false;
    }

    @Override
    public Object getResult() {
        return this;
    }
}
