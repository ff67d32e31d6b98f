/*
 * Receives values one at a time through emit, with a coroutine Continuation.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector { Object emit(Object obj, Continuation continuation); }
