/*
 * Distinct from poi.GeofenceQuery; this class declares no members at all.
 */
package player;

public class GeofenceQuery {
}
