/*
 * An empty public class, declaring no fields or methods at all.
 */
package i9;

public class c_2 {
}
