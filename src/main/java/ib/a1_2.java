package ib;

import java.util.Collections;
import java.util.List;

/**
 * A set of disconnected ranges, in order; b is the empty set and c the set of all values.
 */
public class a1_2 {
    public static final a1_2 b = new a1_2(Collections.emptyList());
    public static final a1_2 c = new a1_2(Collections.singletonList(y1_2.c));

    public final List a;

    public a1_2(List ranges) {
        this.a = ranges;
    }
}
