package app.emoji;

public class EmojiGlyph {
}
