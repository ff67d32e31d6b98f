/*
 * Declares collect, which passes a source's values to a given FlowCollector.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface Flow {
    Object collect(FlowCollector collector, Continuation continuation);
}
