package com.google.protobuf;

/**
 * A coded output into a part of a byte array, handing on to the served CodedOutputStream;
 * b0 gives the space left.
 */
public final class w_2 {
    public final CodedOutputStream a;

    public w_2(byte[] buffer, int offset, int length) {
        this.a = CodedOutputStream.newInstance(buffer, offset, length);
    }

    public final int b0() {
        return a.spaceLeft();
    }
}
