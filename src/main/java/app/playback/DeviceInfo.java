package app.playback;

import android.os.Build;

/**
 * The device the player runs on.
 */
public final class DeviceInfo {

    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
