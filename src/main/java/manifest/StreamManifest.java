package manifest;

public class StreamManifest {
    public Object bufferTime;
    public Object duration;
    public Object dynamic;
    public Object location;
    public Object periods;
    public Object presentationDelay;
    public Object programInfo;
    public Object publishTime;
    public Object serviceInfo;
    public Object shiftDepth;
    public Object startTime;
    public Object timing;
    public Object updatePeriod;

    public StreamManifest() {
    }

    public StreamManifest(Object a0, Object a1, Object a2, Object a3) {
    }

    public StreamManifest(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }

    public Object getPeriod(Object a0) {
        return null;
    }

    public Object getPeriodDuration(Object a0) {
        return null;
    }
}
