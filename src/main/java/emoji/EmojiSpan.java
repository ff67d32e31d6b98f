package emoji;

import android.text.SpannableStringBuilder;

/**
 * Text that carries emoji spans.
 */
public class EmojiSpan extends SpannableStringBuilder {
}
