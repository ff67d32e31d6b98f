/*
 * Exposes the device's media codecs by index, with checks of a codec's capabilities for secure
 * playback and tunneling.
 */
package codec;

import android.media.MediaCodecInfo;

/**
 * The list of the device's media codecs.
 */
public interface CodecProvider {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean supportsTunneling(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities);
}
