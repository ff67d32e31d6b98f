package y3;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import k3.p_2;

/**
 * A decoder's description under its short name, wrapping the served media3 MediaCodecInfo: b is
 * the MIME type it decodes, c tells whether it supports a format (with its size and frame rate
 * too when asked), d whether it decodes the format as a whole.
 */
public final class m_2 {
    public final MediaCodecInfo a;
    public final String b;

    public m_2(MediaCodecInfo info) {
        this.a = info;
        this.b = info.mimeType;
    }

    public final boolean c(p_2 format, boolean checkPerformance) {
        if (!checkPerformance) {
            return a.isFormatFunctionallySupported(format.a);
        }
        try {
            return a.isFormatSupported(format.a);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return false;
        }
    }

    public final boolean d(p_2 format) {
        return a.isFormatFunctionallySupported(format.a);
    }
}
