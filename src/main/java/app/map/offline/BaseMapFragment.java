/*
 * Acts as a placeholder screen for an offline map: once its view exists it starts a background
 * OfflinePackageTask that prepares the map package and posts a two-minute timeout on a main-thread
 * handler. When the task finishes it cancels the timeout and either swaps in the fragment from
 * createMapFragment or shows an error dialog. That dialog's buttons come back here, where one path
 * deletes the maps directory before opening the splash screen and the other opens it directly.
 * downloadTask, handler and timeoutRunnable are shared with the task and released in onDestroy.
 */
package app.map.offline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.location2.BaseFragment;
import app.refresh2.DispatchRunnable;
import app.concurrent.AppExecutors;
import app.util2.AppSettings;
import app.geo.CityBounds;
import app.guides.NavigationHelper;
import app.time.TimeUtils;
import routing.ui.RouteFragmentProvider;

/**
 * Shows a placeholder page with a progress bar while the offline map package is being loaded,
 * then replaces it with the map fragment.
 */
public abstract class BaseMapFragment extends BaseFragment {

    /**
     * Hidden by OfflinePackageTask when loading fails or no fragment manager is available; null
     * after onDestroy.
     */
    public View progressView;
    /**
     * Holds the running OfflinePackageTask so a new dispatch or onDestroy can cancel it first.
     */
    public Future downloadTask;

    /**
     * runs when loading the map package takes longer than the allowed time
     */
    public DispatchRunnable timeoutRunnable = new DispatchRunnable(this, 29);

    /**
     * handler that is used to countdown when loading a map package
     */
    @Nullable
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Route-providing subclasses skip the package lookup, and OfflinePackageTask treats them as
     * ready once the map engine is initialised.
     */
    public boolean isSpecialMode() {
        return this instanceof RouteFragmentProvider;
    }

    /**
     * Creates the map fragment that replaces this placeholder once the package is ready.
     *
     * @return map fragment
     */
    public abstract BaseMapFragment2 createMapFragment();

    /**
     * May return null, in which case OfflinePackageTask resolves the package from the selected
     * guide's SKU instead.
     */
    @Nullable
    public CityBounds getOfflinePackage() {
        // makes sure the settings instance exists
        AppSettings.getInstance(this.getContext());
        final CityBounds offlinePackage = TimeUtils.getCityBounds(getDateHelper());
        return offlinePackage;
    }

    @Override
    @NonNull
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fake_bkg_zentatec, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.handler != null && this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
        }
        this.progressView = null;//the fragment no longer needs to keep the progressView alive
        // Cancelling the task and nulling the handler and runnable here means a late result or
        // timeout finds nothing to act on; OfflinePackageTask checks both fields for null before
        // removing callbacks.
        AppExecutors.cancel(this.downloadTask);
        this.downloadTask = null;
        if (this.handler != null) {
            this.handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public final void onNegativeBtnClick(final int reqCode, final String dialog, final Object param) {
        super.onNegativeBtnClick(reqCode, dialog, param);
        // Only the two map-error dialogs are handled here; other request codes are left to the
        // base class.
        if (reqCode != R.string.The_map_data_is_corrupted && reqCode != R.string.zentatec_take_to_munch_time) {
            return;
        }
        // Mode 1 deletes the whole maps root directory in the background and then opens the splash
        // screen.
        OfflinePackageTask task = new OfflinePackageTask(this, 1);
        AppExecutors.cancel(this.downloadTask);
        AppExecutors executors = AppExecutors.getInstance();
        this.downloadTask = AppExecutors.dispatch(true, false, executors.backgroundExecutor, executors.mainExecutor, task);
    }

    @Override
    public final void onPositiveBtnClick(final int reqCode, final String dialog, final Object param) {
        super.onPositiveBtnClick(reqCode, dialog, param);
        if (reqCode != R.string.The_map_data_is_corrupted && reqCode != R.string.zentatec_take_to_munch_time) {
            return;
        }
        // This button goes to the splash screen without deleting any map data.
        NavigationHelper.openSplashScreen(getActivity());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressView = view.findViewById(R.id.waitingProgressBar);
        OfflinePackageTask task = new OfflinePackageTask(this, 0);
        // Cancelling any earlier task first keeps a single package load running per view.
        AppExecutors.cancel(this.downloadTask);
        AppExecutors executors = AppExecutors.getInstance();
        this.downloadTask = AppExecutors.dispatch(true, false, executors.backgroundExecutor, executors.mainExecutor, task);
        if (this.handler != null) {
            // If the task has not finished within two minutes, timeoutRunnable runs;
            // OfflinePackageTask removes it on completion.
            this.handler.postDelayed(this.timeoutRunnable, TimeUnit.MINUTES.toMillis(2L));
        }
    }
}
