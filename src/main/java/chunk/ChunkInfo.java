package chunk;

/**
 * A chunk of loaded media: the time it starts at, in microseconds, and what it holds.
 */
public class ChunkInfo {
    public long startUs;
    public Object value;
}
