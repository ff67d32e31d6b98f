/*
 * Holds one mutable int, resultCode, which stays zero until it is set.
 */
package app.pending;

public class LaunchResult {
    public int resultCode;

    public LaunchResult() {
    }
}
