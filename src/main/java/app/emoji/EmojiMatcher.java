package app.emoji;

/**
 * The walk through the emoji trie while text is scanned: state 1 waits for an emoji to start,
 * state 2 follows one; current is the node reached and matchCount the code points taken.
 */
public class EmojiMatcher {

    /** The emoji presentation selector: asks for the colour emoji of the code point before it. */
    private static final int EMOJI_PRESENTATION_SELECTOR = 0xFE0F;

    public final EmojiNode root;
    public EmojiNode current;
    public EmojiNode matched;
    public int state;
    public int matchCount;
    public int lastCodepoint;

    public EmojiMatcher(EmojiNode root) {
        this.root = root;
        reset();
    }

    public final void reset() {
        state = 1;
        current = root;
        matchCount = 0;
    }

    /** Whether a single code point is shown as emoji: it is one by default or was asked to be. */
    public final boolean prefersEmojiStyle() {
        return (current.data != null && current.data.defaultEmoji) || lastCodepoint == EMOJI_PRESENTATION_SELECTOR;
    }
}
