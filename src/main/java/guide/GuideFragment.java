/*
 * Declares an empty public class with no fields or methods, holding no state.
 */
package guide;

public class GuideFragment {
}
