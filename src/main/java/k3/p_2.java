package k3;

import androidx.media3.common.Format;

/**
 * A media format under its short name, wrapping the served media3 Format: n is its sample MIME
 * type.
 */
public final class p_2 {
    public final Format a;
    public final String n;

    public p_2(Format format) {
        this.a = format;
        this.n = format.sampleMimeType;
    }
}
