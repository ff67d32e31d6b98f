/*
 * Holds one shared, mutable static value, DAY, which reads 0 until something assigns it.
 */
package timing;

public class TimePeriod {
    public static int DAY;
}
