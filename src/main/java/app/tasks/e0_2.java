package app.tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import app.dispatch.r_2;

/** A one-time request: its id (a), spec and tags. */
public class e0_2 {
    public final UUID a;
    public final r_2 spec;
    public final Set<String> tags;

    public e0_2(UUID id, r_2 spec, Set<String> tags) {
        this.a = id;
        this.spec = spec;
        this.tags = new LinkedHashSet<>(tags);
    }
}
