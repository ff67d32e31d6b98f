/*
 * An empty class with no fields or methods, holding no state.
 */
package callbacks;

public class FragmentCallback {
}
