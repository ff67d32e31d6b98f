/*
 * A class body with no members of its own.
 */
package k7;

public class h_2 {
}
