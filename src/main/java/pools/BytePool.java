/*
 * An empty class that declares no fields or methods.
 */
package pools;

public class BytePool {
}
