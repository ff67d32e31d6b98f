package resources;

import core.Releasable;

/** A resource that a ResourceRef wraps. */
public interface Resource extends Releasable {
    void releaseAll();

    void detach();
}
