/*
 * A track choice whose constructor keeps only its last argument, kind, and drops the other four.
 */
package tracks;

import androidx.media3.common.TrackGroup;

public class TrackOption {
    public final int kind;

    public TrackOption(int arg0, TrackGroup arg1, int arg2, SelectionParameters arg3, int kind) {
        this.kind = kind;
    }
}
