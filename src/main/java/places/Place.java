/*
 * A plain holder of one location, typed only as Object.
 */
package places;

public class Place {
    public Object location;
}
