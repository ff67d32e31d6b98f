package ib;

/**
 * A value that is built on request.
 */
public abstract class b1_2 {
    public abstract Object i();
}
