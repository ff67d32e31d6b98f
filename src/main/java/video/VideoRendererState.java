/*
 * Holds one untyped sink reference, null until assigned.
 */
package video;

public class VideoRendererState {
    public Object sink;
}
