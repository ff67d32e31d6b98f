package extractor;

import androidx.media3.extractor.TrackOutput;

/** A reader of SEI payloads: the caption outputs their data goes to. */
public class PayloadReader {
    public TrackOutput[] outputs;
}
