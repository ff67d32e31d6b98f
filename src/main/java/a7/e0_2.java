package a7;

import java.util.Set;
import java.util.UUID;

/** A one-time request (app.tasks.e0_2 under its other short name). */
public class e0_2 extends app.tasks.e0_2 {
    public e0_2(UUID id, app.dispatch.r_2 spec, Set<String> tags) {
        super(id, spec, tags);
    }
}
