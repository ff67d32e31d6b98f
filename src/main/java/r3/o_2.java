/*
 * An empty class that declares no fields or methods.
 */
package r3;

public class o_2 {
}
