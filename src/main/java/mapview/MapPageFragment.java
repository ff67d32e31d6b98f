/*
 * A map page with hooks to capture and restore its state, each returning null.
 */
package mapview;

public class MapPageFragment {

    public Object captureState(Object a0) {
        return null;
    }

    public Object restoreState(Object a0, Object a1) {
        return null;
    }
}
