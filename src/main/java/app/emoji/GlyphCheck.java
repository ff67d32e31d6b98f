package app.emoji;

public class GlyphCheck {
}
