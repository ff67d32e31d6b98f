/*
 * Declares a public class with no fields and no methods of its own.
 */
package e4;

public class j_2 {
}
