package app.concurrent;

import java.io.Serializable;

/**
 * Simple pair, for passing two values around.
 *
 */
public final class ObjectPair {
    /**
     * The first item.
     */
    public final Object first;

    /**
     * The second item.
     */
    public final Object second;

    /**
     * Constructor
     *
     * @param f the first item
     * @param s the second item
     */
    public ObjectPair(Serializable f, Object s) {
        // first must be Serializable by the constructor's signature, although the field is typed
        // Object.
        first = f;
        second = s;
    }
}
