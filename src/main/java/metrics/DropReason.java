/*
 * Holds one shared MESSAGE_TOO_OLD instance of a class with no state.
 */
package metrics;

public class DropReason {
    public static final DropReason MESSAGE_TOO_OLD = new DropReason();
}
