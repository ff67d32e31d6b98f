package com.google.protobuf;

/**
 * A node of a byte string tree: either a rope (u2_2) or a leaf (o_2).
 */
public abstract class p_2 {
}
