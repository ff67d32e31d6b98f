/*
 * Three public fields with no behaviour: two untyped values and a time.
 */
package chunks;

public class ChunkInfo {
    public Object durationUs;
    public Object entries;
    public long timeUs;
}
