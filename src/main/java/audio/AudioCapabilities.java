package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;

/** The audio output capabilities of the device, read through media3's AudioCapabilities. */
public class AudioCapabilities {

    /** The capabilities after an HDMI audio plug broadcast, for the given attributes and device. */
    public static androidx.media3.exoplayer.audio.AudioCapabilities fromIntent(Context context, Intent intent, AudioAttributes attributes, AudioDeviceInfo routedDevice) {
        return androidx.media3.exoplayer.audio.AudioCapabilities.getCapabilities(context, attributes, routedDevice);
    }
}
