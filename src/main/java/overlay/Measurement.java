/*
 * An empty class with no fields or methods of its own.
 */
package overlay;

public class Measurement {
}
