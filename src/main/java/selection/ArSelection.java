/*
 * One static selectedIndex reference, typed as Object and null until assigned.
 */
package selection;

public class ArSelection {
    public static Object selectedIndex;
}
