/*
 * Declares no members; s1_2 holds one in its field t, and y2_2.j accepts one.
 */
package app.support;

public class f3_2 {
}
