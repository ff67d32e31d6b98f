package com.google.protobuf;

/**
 * A leaf of a byte string tree, holding its bytes.
 */
public final class o_2 extends p_2 {
    public final byte[] a;

    public o_2(byte[] bytes) {
        this.a = bytes;
    }

    public boolean isEmpty() {
        return a.length == 0;
    }
}
