/*
 * Holds a single public s1_2 reference g, which stays null until a caller assigns it.
 */
package app.support;

public class b2_2 {
    public app.support.s1_2 g;
}
