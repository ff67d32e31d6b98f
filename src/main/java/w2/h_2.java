package w2;

/** A loader of emoji metadata: a loads it and tells callback how it went. */
public interface h_2 {
    void a(w2.k_2 callback);
}
