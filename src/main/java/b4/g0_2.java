/*
 * Declares the public class g0_2, which has no fields or methods.
 */
package b4;

public class g0_2 {
}
