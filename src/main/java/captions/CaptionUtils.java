package captions;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;

import app.io.ByteStream;

/** Closed captions carried in SEI messages (CEA-608/708), read by media3's CeaUtil. */
public class CaptionUtils {

    /** Hands the caption data of the SEI messages left in data to the outputs, at timeUs. */
    public static void consume(long timeUs, ByteStream data, Object outputs) {
        ParsableByteArray bytes = new ParsableByteArray(data.data, data.limit);
        bytes.setPosition(data.position);
        CeaUtil.consume(timeUs, bytes, (TrackOutput[]) outputs);
        data.setPosition(bytes.getPosition());
    }
}
