package androidx.lifecycle;

/**
 * Observer under its short name.
 */
public interface j0_2 extends Observer<Object> {
}
