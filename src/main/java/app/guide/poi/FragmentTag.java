/*
 * Immutable pair of a detail fragment and an int tag kept in intValue.
 */
package app.guide.poi;

public final class FragmentTag {
    public final PoiDetailFragment fragment;
    public final int intValue;

    public FragmentTag(PoiDetailFragment fragment, int tag) {
        this.intValue = tag;
        this.fragment = fragment;
    }
}
