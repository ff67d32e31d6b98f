package resources;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks a resource until its ResourceRef clears it: registered under itself in the registry,
 * and removed again by clear().
 */
public final class ResourceCleaner extends PhantomReference<Resource> {
    public final AtomicBoolean cleared = new AtomicBoolean(false);
    private final Map registry;

    public ResourceCleaner(ResourceRef owner, Resource resource, ReferenceQueue queue, Map registry) {
        super(resource, queue);
        this.registry = registry;
        registry.put(this, owner);
    }

    @Override
    public void clear() {
        super.clear();
        registry.remove(this);
    }
}
