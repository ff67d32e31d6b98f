/*
 * Immutable pair of a detail fragment and an int tag stored in intValue.
 */
package app.guide.poi;

public final class FragmentRef {
    public final PoiDetailFragment fragment;
    public final int intValue;

    public FragmentRef(PoiDetailFragment fragment, int tag) {
        this.intValue = tag;
        this.fragment = fragment;
    }
}
