package app.util;

/** A request for a surface to draw camera frames on, in the given dynamic range. */
public class CameraSurfaceRequest {
    public final DynamicRangeSpec dynamicRange;

    public CameraSurfaceRequest(DynamicRangeSpec dynamicRange) {
        this.dynamicRange = dynamicRange;
    }
}
