package app.util;

/** The dynamic range a camera surface is asked for; HDR ranges are read as YUV input. */
public class DynamicRangeSpec {
    public final boolean hdr;

    public DynamicRangeSpec(boolean hdr) {
        this.hdr = hdr;
    }

    public boolean isHdr() {
        return hdr;
    }
}
