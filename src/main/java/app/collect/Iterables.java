package app.collect;

import java.util.List;
import java.util.NoSuchElementException;

/** First and last elements of a list. */
public final class Iterables {
    private Iterables() {
    }

    public static Object firstOrDefault(List list, Object defaultValue) {
        return list == null || list.isEmpty() ? defaultValue : list.get(0);
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }
}
