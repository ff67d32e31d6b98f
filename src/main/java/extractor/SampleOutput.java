package extractor;

import mediautil.ByteStream;

/**
 * Takes the samples of one track, each with its position.
 */
public class SampleOutput {
    public long positionUs = -1;
    public ByteStream data;

    public void write(long positionUs, ByteStream data) {
        this.positionUs = positionUs;
        this.data = data;
    }
}
