package app.playback;

import androidx.media3.common.Format;

/**
 * The fields of a media track's format that a track's name is made from; -1 or null is unset.
 */
public class TrackFormat {
    public String language;
    public String label;
    public int roleFlags;
    public String sampleMimeType;
    public String codecs;
    public int bitrate = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int width = -1;
    public int height = -1;

    public TrackFormat() {
    }

    public TrackFormat(Format format) {
        this.language = format.language;
        this.label = format.label;
        this.roleFlags = format.roleFlags;
        this.sampleMimeType = format.sampleMimeType;
        this.codecs = format.codecs;
        this.bitrate = format.bitrate;
        this.channelCount = format.channelCount;
        this.sampleRate = format.sampleRate;
        this.width = format.width;
        this.height = format.height;
    }
}
