package resources;

/**
 * Holds one handle, fixed at construction.
 */
public final class ResourceHolder {

    public final ResourceHandle handle;

    public ResourceHolder( ResourceHandle h )
    {
        handle = h;
    }

    /** Set before the handle is released, so the release already sees it. */
    public volatile boolean releaseRequested;

    public void release() {
        handle.release();
    }

}
