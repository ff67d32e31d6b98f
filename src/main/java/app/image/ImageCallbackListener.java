/*
 * Declares a public class with no fields, methods or constructors.
 */
package app.image;

public class ImageCallbackListener {
}
