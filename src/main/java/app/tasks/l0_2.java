package app.tasks;

import java.util.Set;
import java.util.UUID;

import app.dispatch.r_2;

/** A periodic request. */
public class l0_2 extends e0_2 {
    public l0_2(UUID id, r_2 spec, Set<String> tags) {
        super(id, spec, tags);
    }
}
