/*
 * Holds a byte array, a label, a text, and two longs.
 */
package app.record;

public class TextRecord {
    public byte[] data;
    public String label;
    public long sequence;
    public String text;
    public long value;

    public TextRecord() {
    }
}
