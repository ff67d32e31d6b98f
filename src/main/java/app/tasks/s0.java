package app.tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import app.dispatch.r_2;

/** Builds a request for a unit of work: its id, its spec (b) and its tags. */
public abstract class s0 {
    public UUID id = UUID.randomUUID();
    public final r_2 b;
    public final Set<String> tags = new LinkedHashSet<>();

    protected s0(Class<?> workerClass) {
        this.b = newSpec(id.toString(), workerClass.getName());
        tags.add(workerClass.getName());
    }

    protected r_2 newSpec(String id, String workerClassName) {
        return new r_2(id, workerClassName);
    }

    /** Adds a tag. */
    public s0 b(String tag) {
        tags.add(tag);
        return this;
    }

    /** Builds the request; the builder gets a new id for the next one. */
    public Object c() {
        Object request = build();
        id = UUID.randomUUID();
        return request;
    }

    protected abstract Object build();
}
