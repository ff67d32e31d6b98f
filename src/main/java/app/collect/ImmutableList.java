package app.collect;

import java.util.ArrayList;
import java.util.List;

/** An immutable list; EMPTY has no elements. */
public class ImmutableList<E> extends ImmutableCollections<E> {
    public static final ImmutableList EMPTY = new ImmutableList<>(new ArrayList<>());

    public ImmutableList(List<E> elements) {
        super(elements);
    }
}
