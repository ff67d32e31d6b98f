/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package az;

public class h0_2 {
}
