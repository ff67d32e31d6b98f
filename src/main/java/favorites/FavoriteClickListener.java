/*
 * Handles clicks on the header and footer of a FavoriteBrowserFragment, with type choosing the
 * action: 0 for the header, any other value for the footer. The header launches the favorites map
 * screen, and the footer acts on the fragment's current mode.
 */
package favorites;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;

import com.velbevik.view.browse.map.fav.GuideBrowserMapFavActivity;

import browse.BrowseSource;

public final class FavoriteClickListener implements View.OnClickListener {
    public final int type;
    public final FavoriteBrowserFragment fragment;

    public FavoriteClickListener(FavoriteBrowserFragment favoriteBrowserFragment, int i) {
        this.type = i;
        this.fragment = favoriteBrowserFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        FavoriteBrowserFragment favoriteBrowserFragment = this.fragment;
        switch (i) {
            case 0:
                FragmentActivity activity = favoriteBrowserFragment.getActivity();
                int i2 = GuideBrowserMapFavActivity.DEFAULT_REQUEST_CODE;
                // Nothing is launched when the activity is unavailable; the map screen opens only
                // from a live activity.
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    NavigationHelper.launchActivity(activity, GuideBrowserMapFavActivity.class, true);
                    return;
                }
                return;
            default:
                BrowseSource browseSource = favoriteBrowserFragment.mode;
                // Add-to-trip modes open the itinerary and the two accommodation modes finish the
                // activity. Every other mode, null included, toggles selection and redraws the
                // visible rows.
                if (browseSource != BrowseSource.ADD_TO_MY_TRIP && browseSource != BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE) {
                    if (browseSource != BrowseSource.ACCOMMODATION_GENIUS && browseSource != BrowseSource.ACCOMMODATION) {
                        favoriteBrowserFragment.selectionMode = !favoriteBrowserFragment.selectionMode;
                        GuideUtilsKt.notifyVisibleItemsChanged(favoriteBrowserFragment.listView);
                        return;
                    }
                    favoriteBrowserFragment.getActivity().finish();
                    return;
                }
                NavigationHelper.openItinerary(favoriteBrowserFragment.getActivity(), true);
                return;
        }
    }
}
