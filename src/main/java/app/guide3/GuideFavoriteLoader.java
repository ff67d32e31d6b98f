/*
 * Does background work for a GuideActivityFragment, with kind choosing the job. Kind 0 checks for
 * favorites and first loads them when none exist and the internet is available. It then opens the
 * favorite browser or shows a no-favorites alert, and resets the favorite button either way. Every
 * other kind reads the guide name in upper case and whether all augmented-reality requirements are
 * present. It then shows the name and enables or disables the augmented-reality layout.
 */
package app.guide3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.favorite.workers.FavoriteLoadWorker;
import com.velbevik.view.component.OnClickWhenDisableLinearLayout;
import com.velbevik.view.guide.GuideActivityFragment;

import java.util.Locale;

import app.alerts.AlertHelper;
import app.ui.BaseTask;
import browse.BrowseSource;
import device.DeviceUtils;
import app.guide.utils.GuideUtilsKt;
import app.poi3.GuideQueries;
import app.guide.store.TripDatabase;
import util.AppUtils;

public final class GuideFavoriteLoader extends BaseTask {
    public final int kind;
    public final GuideActivityFragment fragment;

    public GuideFavoriteLoader(int kind, GuideActivityFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground() {
        switch (this.kind) {
            case 0: {
                GuideActivityFragment fragment = this.fragment;
                boolean hasFavorites = com.bumptech.glide.d_2.hasFavorites(fragment.getContext());
                Boolean result;
                // A load is tried only when no favorites exist and the internet is available. The
                // check is then repeated so that the result reflects what the load added.
                if (!hasFavorites && DeviceUtils.isInternetAvailable(fragment.getContext())) {
                    // The callback uses kind 4, which falls to the default branch of
                    // GuideCallback.onResult.
                    FavoriteLoadWorker.loadFavorites(fragment.getContext(), new GuideCallback(4, fragment));
                    result = com.bumptech.glide.d_2.hasFavorites(fragment.getContext());
                } else {
                    result = hasFavorites;
                }
                return result;
            }
            default: {
                Context context = this.fragment.getContext();
                // Index 0 holds the guide name upper-cased with the default locale. Index 1 is
                // true only when location permission, a camera, a gyroscope and
                // compass-with-location support are all present. onPostExecute reads them in this
                // order.
                return new Object[]{GuideQueries.getGuideName(true, TripDatabase.getInstance(context)).toUpperCase(Locale.getDefault()),
                        DeviceUtils.hasLocationPermission(context) && DeviceUtils.hasCamera(context)
                        && context.getPackageManager().hasSystemFeature("android.hardware.sensor.gyroscope")
                        && DeviceUtils.hasCompassAndLocation(context)};
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0: {
                Boolean hasFavorites = (Boolean) result;
                GuideActivityFragment fragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    // A null result counts as no favorites and shows the alert.
                    if (AppUtils.isTrue(hasFavorites)) {
                        FragmentActivity activity = fragment.getActivity();
                        GuideUtilsKt.openFavoriteBrowser(BrowseSource.FAVORITE_LIST, true, activity);
                    } else {
                        AlertHelper.showAlert(R.string.No_Favorites, fragment.getActivity());
                    }
                    // The button is reset after either outcome, but not when the fragment is gone.
                    fragment.favoriteButton.resetState();
                }
                return;
            }
            default: {
                Object[] values = (Object[]) result;
                GuideActivityFragment fragment = this.fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    View view = fragment.getView();
                    if (view != null) {
                        TextView localText = (TextView) view.findViewById(R.id.localTV);
                        if (localText != null) {
                            Object localCode = values[0];
                            if (localCode != null) {
                                localText.setText(localCode.toString());
                                // 0 is View.VISIBLE, so the label is shown only when a name was
                                // read.
                                localText.setVisibility(0);
                            }
                        }
                        OnClickWhenDisableLinearLayout augmentedRealityLayout = fragment.augmentedRealityLayout;
                        if (augmentedRealityLayout != null) {
                            Object supported = values[1];
                            if (supported != null) {
                                // The layout stays enabled or disabled based only on the computed
                                // support flag, and a null value leaves it unchanged.
                                augmentedRealityLayout.setEnabled(AppUtils.isTrueObject(supported));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
