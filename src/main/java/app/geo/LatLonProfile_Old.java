/*
 * Declares a class with no members, so its instances carry no state.
 */
package app.geo;

public class LatLonProfile_Old {
}
