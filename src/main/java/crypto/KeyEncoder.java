/*
 * Declares an empty public class with no fields or methods.
 */
package crypto;

public class KeyEncoder {
}
