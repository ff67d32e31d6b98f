/*
 * Holds an id, a name and an untyped date range, all mutable.
 */
package voyage;

public class TripHeader {
    public Object dateRange;
    public int id;
    public String name;
}
