package com.google.protobuf;

/**
 * ExtensionRegistryLite under its short name; a gives a new empty registry.
 */
public final class c0_2 extends ExtensionRegistryLite {
    public static c0_2 a() {
        return new c0_2();
    }
}
