package y3;

import android.media.MediaCodecInfo;

/**
 * The list of the device's media codecs, as the player asks it.
 */
public interface DecryptionKeys {

    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    /** True when secure decoders are listed on their own. */
    boolean isEnabled2();

    boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
