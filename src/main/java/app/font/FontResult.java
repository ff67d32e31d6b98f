package app.font;

public class FontResult {
}
