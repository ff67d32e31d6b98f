/*
 * Declares no members; e1_2 extends it and x_2's constructor accepts one.
 */
package app.support;

public class u_2 {
}
