/*
 * Declares no fields; its constructor takes two ints, a PoiMapFragment and a boolean and keeps
 * none of them.
 */
package app.task;

public class FragmentTask {

    public FragmentTask(int a0, int a1, app.map.marker2.PoiMapFragment a2, boolean a3) {
    }
}
