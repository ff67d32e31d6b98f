/*
 * A map state type that declares no members of its own.
 */
package mapstate;

public class MapState {
}
