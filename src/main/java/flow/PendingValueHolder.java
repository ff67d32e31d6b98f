/*
 * Holds one value in an AtomicReference that starts as null.
 */
package flow;

import java.util.concurrent.atomic.AtomicReference;

public final class PendingValueHolder {

    public final AtomicReference pendingValue = new AtomicReference(null);

}
