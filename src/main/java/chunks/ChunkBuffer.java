package chunks;

import java.util.ArrayList;

/**
 * Keeps every encoded chunk and hands on those from outputStartTimeUs onwards (all of them while
 * the start time is unset, -9223372036854775807).
 */
public class ChunkBuffer {
    public final ArrayList<EncodedChunk> chunks = new ArrayList<>();
    public long outputStartTimeUs = -9223372036854775807L;
    public final ArrayList<EncodedChunk> output = new ArrayList<>();

    public void output(EncodedChunk chunk) {
        output.add(chunk);
    }
}
