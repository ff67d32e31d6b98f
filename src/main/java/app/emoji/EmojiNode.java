package app.emoji;

import android.util.SparseArray;

/**
 * A node of the emoji trie: its children by next code point, and the emoji that ends here.
 */
public class EmojiNode {

    public SparseArray<EmojiNode> children;
    public EmojiGlyph data;
}
