/*
 * Holds a POI's id and name as a plain pair.
 */
package app.poi;

public class PoiChoice {
    public int id;
    public String name;
}
