package processing;

public class StreamEdge {
    public Object consumerLinked;
    public Object hasTransform;
    public Object streamSpec;
    public Object surface;

    public Object checkNotClosed() {
        return null;
    }
}
