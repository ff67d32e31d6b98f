package net;

import java.util.ArrayList;

/** Request headers as alternating names and values. */
public class HeaderBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>(20);
}
