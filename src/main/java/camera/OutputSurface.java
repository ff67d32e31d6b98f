package camera;

/**
 * A surface a camera draws into; closeCompleter finishes the future that waits for it to close.
 */
public class OutputSurface {
    public Object closeCompleter;
}
