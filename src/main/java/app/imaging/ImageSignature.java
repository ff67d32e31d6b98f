/*
 * Declares a public class with no fields, methods or constructors.
 */
package app.imaging;

public class ImageSignature {
}
