/*
 * Declares a public class with no fields or methods.
 */
package futures;

public class DeferredRunnable {
}
