package ib;

import java.util.Comparator;

/**
 * Orders ranges by their lower end, then by their upper end.
 */
public final class x1_2 {
    public static final Comparator a = (first, second) -> {
        y1_2 one = (y1_2) first;
        y1_2 two = (y1_2) second;
        int lower = one.a.a(two.a);
        return lower != 0 ? lower : one.b.a(two.b);
    };
}
