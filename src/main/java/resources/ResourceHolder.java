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

}
