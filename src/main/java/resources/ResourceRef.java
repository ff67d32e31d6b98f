package resources;

import core.Releasable;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * A ResourceRef wraps a Resource and keeps a ResourceCleaner for it.
 *
 * Supports two operations
 *  - release()  Clear the cleaner once, then release the resource
 *
 *  - detach()   Clear the cleaner once, then detach the resource
 */
public final class ResourceRef extends ReferenceBase {

    public static final ReferenceQueue references = new ReferenceQueue();
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
    public static final Logger logger = Logger.getLogger(ResourceRef.class.getName());

    public final ResourceCleaner cleaner;

    public ResourceRef( Resource r )
    {
        super(r);
        cleaner = new ResourceCleaner( this, r, references, registry );
    }

    @Override
    public final Releasable release()
    {
        // getAndSet makes the cleaner clear at most once, even when release and detach are called
        // repeatedly or race. The resource call below still runs on every call.
        if (!cleaner.cleared.getAndSet(true)) {
            cleaner.clear();
        }
        Resource r = this.resource;
        r.releaseAll();

        return r;
    }

    @Override
    public final Releasable detach()
    {
        if (!cleaner.cleared.getAndSet(true)) {
            cleaner.clear();
        }
        Resource r = this.resource;
        r.detach();

        return r;
    }

}
