/*
 * Declares an empty public class with no members and no state.
 */
package ib;

public class q0_2 {
}
