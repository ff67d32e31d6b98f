package audio;

import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;

/** Keeps the latest audio output capabilities for the given attributes and routed device. */
public class AudioCapabilityMonitor {
    public AudioAttributes attributes = AudioAttributes.DEFAULT;
    public AudioDeviceInfo routedDevice;
    public androidx.media3.exoplayer.audio.AudioCapabilities capabilities;

    public void update(androidx.media3.exoplayer.audio.AudioCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
