package app.emoji;

public class EmojiMatcher {
}
