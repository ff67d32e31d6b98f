/*
 * Forwards setSpan straight to the wrapped Spannable, so spans land on the caller's own text;
 * toString gives its characters alone.
 */
package emoji;

import android.text.Spannable;

/** Spans set on the wrapped text. */
public class SpannableBuffer {
    public final Spannable text;

    public SpannableBuffer(Spannable text) {
        this.text = text;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        text.setSpan(span, start, end, flags);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
