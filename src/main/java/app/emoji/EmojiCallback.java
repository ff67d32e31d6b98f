package app.emoji;

public class EmojiCallback {
}
