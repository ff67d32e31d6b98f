package k3;

import androidx.media3.common.ColorInfo;

/**
 * media3's ColorInfo mappings of ISO codes under their short names.
 */
public final class g_2 {

    public static int f(int isoColorPrimaries) {
        return ColorInfo.isoColorPrimariesToColorSpace(isoColorPrimaries);
    }

    public static int g(int isoTransferCharacteristics) {
        return ColorInfo.isoTransferCharacteristicsToColorTransfer(isoTransferCharacteristics);
    }
}
