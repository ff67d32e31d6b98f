package app.emoji;

public class EmojiNode {
}
