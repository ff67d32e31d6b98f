/*
 * Loads or discards the offline map package in the background for a BaseMapFragment and applies
 * the outcome on the UI side. Mode 0 initialises the map engine and makes sure the needed package
 * is installed, returning true or false; onPostExecute then cancels the fragment's timeout and
 * either replaces the placeholder with the map fragment or shows the map-data error dialog. Any
 * other mode deletes the maps root directory and then opens the splash screen.
 */
package app.map.offline;

import app.ui.BaseTask;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.zentatec.ngx.SKFileManager;
import com.zentatec.ngx.packages.SKPackageManager;

import app.util2.AppUtils;
import app.util2.GeoUtils;

import app.geo.CityBounds;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.poi3.GuideQueries;
import app.dialogs3.AlertDialogFragment;

import java.io.File;

public final class OfflinePackageTask extends BaseTask {
    public final int mode;
    public final BaseMapFragment fragment;

    public OfflinePackageTask(BaseMapFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground() {
        switch (this.mode) {
            case 0:
                Context context = this.fragment.getContext();
                // ready stays false only when the package is neither installed nor could be added
                // from the maps directory.
                boolean ready = false;
                if (!AppUtils.initSkMaps(context)) {
                    return false;
                }
                if (this.fragment.isSpecialMode()) {
                    ready = true;
                } else {
                    CityBounds selectedGuide = this.fragment.getOfflinePackage();
                    // When no city bounds exist, the selected guide's SKU resolved to a database
                    // path is used; that same path is also the second argument to nonNullOr.
                    String pkg = AppUtils.nonNullOr((selectedGuide != null ? selectedGuide.mapPackage : GuideUtilsKt.resolveDatabasePath(context, GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(context)))), GuideUtilsKt.resolveDatabasePath(context, GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(context))));
                    // A blank package name counts as ready, so the map fragment is shown with no
                    // package added.
                    if (!AppUtils.isBlank(pkg)) {
                        if (!SKPackageManager.instance.isInstalledPackages(pkg)) {
                            String rootDir = GeoUtils.getMapsPackagePath(context);
                            // Example: with the package file under the maps path and
                            // addOfflinePackage reporting success, ready becomes true; if either
                            // step fails it stays false and the error dialog follows.
                            if (SKFileManager.hasPackage(pkg, rootDir) && SKPackageManager.isSuccess(SKPackageManager.instance.addOfflinePackage(pkg, rootDir))) {
                                ready = true;
                            }
                        } else {
                            ready = true;
                        }
                    } else {
                        ready = true;
                    }
                }
                return ready;
            default:
                // Returns true whatever the deletion did; onPostExecute ignores the result in this
                // mode.
                AppUtils.deleteRecursively(new File(GeoUtils.getMapsRootDir(this.fragment.getContext())));
                return true;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean initialized = (Boolean) obj;
                if (GuideUtilsKt.isFragmentUnavailable(this.fragment)) {
                    return;
                }
                // The timeout is cancelled whether loading succeeded or not.
                if (this.fragment.handler != null && this.fragment.timeoutRunnable != null) {
                    this.fragment.handler.removeCallbacks(this.fragment.timeoutRunnable);
                }
                // The boxed result is false when engine initialisation failed or the package could
                // not be made available.
                if (AppUtils.isTrue(initialized)) {
                    BaseMapFragment2 mapFragment = this.fragment.createMapFragment();
                    // The placeholder's arguments are handed on to the map fragment.
                    mapFragment.setArguments(this.fragment.getArguments());
                    FragmentManager localFragmentManager;
                    // A nested placeholder replaces the container through its parent's child
                    // manager, a top-level one through its own.
                    if (this.fragment.getParentFragment() == null) {
                        localFragmentManager = this.fragment.getChildManagerSafe();
                    } else {
                        localFragmentManager = this.fragment.getParentFragment().getChildFragmentManager();
                    }
                    if (localFragmentManager == null) {
                        this.fragment.progressView.setVisibility(View.GONE);
                        return;
                    }
                    FragmentTransaction fragmentTransaction = localFragmentManager.beginTransaction();
                    // The tag lets findFragmentByTag locate the map fragment later.
                    fragmentTransaction.replace(R.id.map_fragment_container, mapFragment, "CURRENT_FRAGMENT_MAP");
                    fragmentTransaction.commit();
                    return;
                }
                this.fragment.progressView.setVisibility(View.GONE);
                // Uses the request code that BaseMapFragment's button callbacks react to, so one
                // button clears the maps and opens the splash screen and the other opens it
                // directly.
                AlertDialogFragment.showWithData(R.string.The_map_data_is_corrupted, this.fragment.getString(R.string.Whoops__), this.fragment.getString(R.string.Cancel), this.fragment.getString(R.string.Retry), this.fragment.getString(R.string.An_error_has_occured__please_try_later), null, this.fragment.getChildFragmentManager());
                return;
            default:
                if (!GuideUtilsKt.isFragmentUnavailable(this.fragment)) {
                    NavigationHelper.openSplashScreen(this.fragment.getActivity());
                    return;
                }
                return;
        }
    }
}
