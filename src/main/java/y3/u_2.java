package y3;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import k3.p_2;

/** Codec look-ups under their short name, handing on to the served media3 MediaCodecUtil. */
public final class u_2 {
    private u_2() {
    }

    /** The MIME type a decoder of another type may also decode this format with, or null. */
    public static String b(p_2 format) {
        return MediaCodecUtil.getAlternativeCodecMimeType(format.a);
    }
}
