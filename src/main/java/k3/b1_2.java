/*
 * A class that declares no fields, constructors or methods.
 */
package k3;

public class b1_2 {
}
