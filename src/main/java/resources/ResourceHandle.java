package resources;

/** A handle that a ResourceHolder keeps. */
public interface ResourceHandle {
    void release();
}
