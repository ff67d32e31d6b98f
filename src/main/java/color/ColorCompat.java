/*
 * Declares an empty public class with no members.
 */
package color;

public class ColorCompat {
}
