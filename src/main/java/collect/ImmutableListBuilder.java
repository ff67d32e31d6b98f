/*
 * Gathers elements into a growing list through chained add calls; build then copies them into a
 * new immutable list.
 */
package collect;

import java.util.ArrayList;
import java.util.Collection;

/** Collects elements for an immutable list. */
public class ImmutableListBuilder<E> {
    private final ArrayList<E> elements;

    public ImmutableListBuilder(int capacity) {
        this.elements = new ArrayList<>(capacity);
    }

    public ImmutableListBuilder<E> add(E element) {
        elements.add(element);
        return this;
    }

    public ImmutableListBuilder<E> addAll(Collection<? extends E> more) {
        elements.addAll(more);
        return this;
    }

    public ImmutableCollections<E> build() {
        // The copy means later adds do not change a list already built.
        return new ImmutableCollections<E>(new ArrayList<>(elements)) {
        };
    }
}
