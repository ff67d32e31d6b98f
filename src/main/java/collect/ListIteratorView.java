package collect;

import java.util.Collections;
import java.util.ListIterator;

/** A list iterator without elements. */
public class ListIteratorView {
    public ListIterator<Object> iterator() {
        return Collections.emptyListIterator();
    }
}
