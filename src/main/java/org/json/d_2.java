package org.json;

/**
 * The settings of JSON parsing; the served parser has none to set.
 */
public final class d_2 {
}
