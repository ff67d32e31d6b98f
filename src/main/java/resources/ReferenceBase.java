package resources;

import core.Releasable;

/** A reference to one resource that can be released or detached. */
public abstract class ReferenceBase {
    public final Resource resource;

    protected ReferenceBase(Resource resource) {
        this.resource = resource;
    }

    public abstract Releasable release();

    public abstract Releasable detach();
}
