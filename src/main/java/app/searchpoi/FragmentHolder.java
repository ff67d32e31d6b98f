/*
 * Wraps a SearchPoiFragment so it can be handed to MultiTypeAdapter.
 */
package app.searchpoi;

public final class FragmentHolder {
    public final SearchPoiFragment fragment;

    public FragmentHolder(SearchPoiFragment fragment) {
        this.fragment = fragment;
    }
}
