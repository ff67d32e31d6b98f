/*
 * Declares a public class with no fields and no methods of its own.
 */
package f0;

public class h_2 {
}
