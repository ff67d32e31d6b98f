package b2;

/** A maker of instances: b builds one. */
public interface r_2 {
    Object b();
}
