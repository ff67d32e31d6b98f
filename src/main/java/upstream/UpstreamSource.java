/*
 * Declares an empty class with no fields or methods of its own.
 */
package upstream;

public class UpstreamSource {
}
