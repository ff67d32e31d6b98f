package com.google.protobuf;

import java.util.logging.Logger;

/**
 * The log of coded output.
 */
public final class y_2 {
    public static final Logger d = Logger.getLogger(CodedOutputStream.class.getName());
}
