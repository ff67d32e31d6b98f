package az;

import kotlinx.coroutines.Deferred;

/** A deferred result of a coroutine under its short name: the served kotlinx Deferred. */
public interface p0_2 extends Deferred {
}
