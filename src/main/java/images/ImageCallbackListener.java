/*
 * Declares an empty public class, so it carries no state or behaviour.
 */
package images;

public class ImageCallbackListener {
}
