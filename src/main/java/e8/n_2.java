/*
 * Holds a single mutable static Object field, g, null until assigned.
 */
package e8;

public class n_2 {
    public static Object g;
}
