package outputs;

import android.graphics.Rect;

/** What one output of a stream edge wants: its format, crop, rotation and mirroring. */
public class OutputSpec {
    public int format;
    public Rect cropRect;
    public boolean mirroring;
    public int rotationDegrees;
}
