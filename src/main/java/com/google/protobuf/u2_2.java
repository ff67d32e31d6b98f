package com.google.protobuf;

/**
 * A rope node of a byte string tree: left part e, right part f, depth t.
 */
public final class u2_2 extends p_2 {
    public final p_2 e;
    public final p_2 f;
    public final int t;

    public u2_2(p_2 left, p_2 right) {
        this.e = left;
        this.f = right;
        this.t = Math.max(depth(left), depth(right)) + 1;
    }

    private static int depth(p_2 node) {
        return node instanceof u2_2 ? ((u2_2) node).t : 0;
    }
}
