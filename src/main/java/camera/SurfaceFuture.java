package camera;

/**
 * A surface that is provided later; completer finishes the future that waits for it.
 */
public class SurfaceFuture {
    public Object completer;
}
