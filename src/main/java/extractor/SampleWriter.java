package extractor;

import mediautil.ByteStream;

/**
 * Hands the samples read at one position to every track output.
 */
public final class SampleWriter {
    private SampleWriter() {
    }

    public static void write(long positionUs, ByteStream data, SampleOutput[] outputs) {
        if (outputs == null) {
            return;
        }
        for (SampleOutput output : outputs) {
            if (output != null) {
                output.write(positionUs, data);
            }
        }
    }
}
