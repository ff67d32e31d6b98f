/*
 * Has no members beyond the default constructor; it holds no state.
 */
package app.async;

public class FutureSource {
}
