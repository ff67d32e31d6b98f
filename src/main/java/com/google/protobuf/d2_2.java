package com.google.protobuf;

import java.io.IOException;

/**
 * MessageLite under its short name; a message may also be written into a w_2.
 */
public interface d2_2 extends MessageLite {
    default void writeTo(w_2 output) throws IOException {
        writeTo(output.a);
    }
}
