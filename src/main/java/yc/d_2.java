package yc;

/** A camera configuration over its options b. */
public class d_2 {
    public Object b;
}
