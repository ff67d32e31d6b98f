package com.fasterxml.jackson.core.util;

import java.util.function.Supplier;

/**
 * A log message made when it is logged; kind 21 is the driver's failed registration.
 */
public final class b_2 implements Supplier<String> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public String get() {
        return kind == 21 ? "Could not register the SQLite driver" : "";
    }
}
