package app.bundle;

import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import camera.callback.Holder;
import chunk.ChunkInfo;
import frame.Frame;
import extract.Entity;
import view.ViewWrapper;

/**
 * Converter whose behaviour is fixed by type at construction; each case casts the input to one
 * class, so a mismatched input throws ClassCastException.
 */
public final class BundleConverter implements Function<Object, Object> { public final int type;
    public BundleConverter(int type) { this.type=type;}
    @Override
    public Object apply(Object o) {
        // Cases 10/11 and 15/16 write and read the same bundles, through the media library's own
        // keys.
        switch (type){
            case 0:
                return ((Entity)o).getClass().getSimpleName();
            case 1:
                // The type of each track group, in the same order.
                return ((TrackGroupArray) o).getTrackTypes();
            case 2:
                return ((TrackGroup) o).type;
            case 3:
                return ((ChunkInfo)o).startUs;
            case 4:
                return ((ChunkInfo)o).value;
            case 5:
                // Returns the input unchanged; the cast only rejects non-Frame inputs.
                return ((Frame)o);
            case 6:
                // Each group's bundle, in iteration order.
                return ((TrackGroupArray) o).toBundle();
            case 7:
                long startUs = ((ChunkInfo)o).startUs;
                // The sentinel -9223372036854775807L becomes 0; every other start time passes
                // through.
                return startUs == -9223372036854775807L ? 0L : startUs;
            case 8:
                Label label = (Label) o;
                // Joins the two fields with a colon, e.g. "x" and "y" give "x: y".
                return label.language + ": " + label.value;
            case 9:
                // Zero fields are not written, so an all-zero value yields an empty bundle.
                return ((VideoSize) o).toBundle();
            case 10:
                return ((MediaItem.SubtitleConfiguration) o).toBundle();
            case 11:
                // Throws NullPointerException when the bundle has no uri; every other field is
                // optional.
                return MediaItem.SubtitleConfiguration.fromBundle((Bundle) o);
            case 12:
                return Timeline.Window.fromBundle((Bundle) o);
            case 13:
                // Without an ad bundle the period has no ads.
                return Timeline.Period.fromBundle((Bundle) o);
            case 14:
                // Each absent field falls back to the matching field of the default format.
                return Format.fromBundle((Bundle) o);
            case 15:
                return ((Tracks.Group) o).toBundle();
            case 16:
                // The track group bundle is required; missing arrays default to one slot per track.
                return Tracks.Group.fromBundle((Bundle) o);
            case 17:
                return new ViewWrapper(o);
            default:
                // Every type outside 0 to 17 lands here and expects a Holder.
                Holder holder = (Holder) o;
                return ImmutableList.of(holder.value);
        }


    }
}
