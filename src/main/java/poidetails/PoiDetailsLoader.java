/*
 * An empty class that declares no fields or methods.
 */
package poidetails;

public class PoiDetailsLoader {
}
