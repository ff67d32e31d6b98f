/*
 * An empty class that declares no fields or methods.
 */
package r;

public class M {
}
