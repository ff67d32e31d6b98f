/*
 * An empty public class that declares no fields or methods.
 */
package imageloading;

public class ImageLoader {

}
