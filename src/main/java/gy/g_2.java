package gy;

import java.util.LinkedHashSet;
import java.util.Set;

/** Collection helpers. */
public final class g_2 {
    private g_2() {
    }

    /** The elements as a set, in their order. */
    public static <T> Set<T> g0(Iterable<? extends T> elements) {
        Set<T> set = new LinkedHashSet<>();
        for (T element : elements) {
            set.add(element);
        }
        return set;
    }
}
