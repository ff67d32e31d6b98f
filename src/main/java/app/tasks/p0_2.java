package app.tasks;

import java.util.Set;
import java.util.UUID;

/** What is known of a unit of work: id (a), state (b), tags (c), output (d) and progress (e). */
public class p0_2 {
    public final UUID a;
    public final o0_2 b;
    public final Set<String> c;
    public final j_2 d;
    public final j_2 e;

    public p0_2(UUID id, o0_2 state, Set<String> tags, j_2 output, j_2 progress) {
        this.a = id;
        this.b = state;
        this.c = tags;
        this.d = output;
        this.e = progress;
    }
}
