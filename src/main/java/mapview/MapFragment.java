/*
 * A map fragment whose map controls sit in a public field, null until assigned.
 */
package mapview;

public class MapFragment {
    public app.map2.MapControls map;

    public MapFragment() {
    }
}
