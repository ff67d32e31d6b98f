package app.util;

/** Told each time the transformation of a preview surface changes. */
public interface z0_2 {
    void f(c0.j_2 state);
}
