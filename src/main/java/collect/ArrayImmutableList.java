package collect;

import java.util.Arrays;

/** An immutable list over an array; count is its size. */
public class ArrayImmutableList<E> extends ImmutableCollections<E> {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList<>();

    public final int count;

    @SafeVarargs
    public ArrayImmutableList(E... elements) {
        super(Arrays.asList(elements));
        this.count = elements.length;
    }
}
