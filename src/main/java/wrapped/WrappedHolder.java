/*
 * Declares no members; the class body is empty throughout.
 */
package wrapped;

public class WrappedHolder {
}
