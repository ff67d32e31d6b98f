package net;

import java.util.Locale;

/** Formatting of request addresses: numbers in them are written the same whatever the language. */
public final class Formats {

    public static final Locale LOCALE = Locale.US;

    private Formats() {
    }
}
