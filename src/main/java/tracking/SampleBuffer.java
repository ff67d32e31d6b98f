package tracking;

public class SampleBuffer {
    public Object entries;
    public Object lastIndex;
    public Object readIndex;
    public Object writeIndex;
}
