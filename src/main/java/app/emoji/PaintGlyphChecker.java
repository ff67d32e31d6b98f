package app.emoji;

public class PaintGlyphChecker {
}
