/*
 * A settings dialog that lists geofence items from the database and lets the user pick a tracking
 * radius and turn on geofencing. Saving asks for a location through the base
 * LocationAwareFragment, which drives the waiting button through the start and end callbacks. Once
 * a location arrives for request code 728, it records that geofencing is on, schedules the
 * geofence worker, refreshes the shared RefreshViewModel and closes. The radius lives in UserPrefs
 * under GEOFENCE_RADIUS_KEY and is written by RadiusSeekBarListener.
 */
package app.geofence;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import adapters.LocationAwareFragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.location.POIGeofenceLocationWorker;

import compat.ColorCompat;

import app.transport.TaskDispatcher;

import app.concurrent.AppExecutors;

import app.holders.ItemHolder;

import java.util.ArrayList;
import java.util.List;

import ui.list.Identifiable;
import ui.list.Consumer2;

import app.guide.loader.ScreenTask;

import app.helpers.AppHelper;

import app.poi3.SubjectItem;

import app.locale.UserPrefs;

import app.refresh.RefreshViewModel;

import app.tasks4.TaskRunner;

import app.util2.GeoUtils;
import app.util2.UsageTracker;

import app.adapter2.BaseViewHolder;

import app.guide.utils.GuideUtilsKt;

import work.WorkPolicy;
import work.WorkScheduler;

public class GeofenceSettingsFragment extends LocationAwareFragment<GeofenceItem> {
    /**
     * These three views are looked up in onViewCreated and cleared in onDestroy.
     */
    public WaitingButton waitingButton;
    public View saveButton = null;
    public SeekBar radiusSeekBar;

    @Override // adapters.LocationAwareFragment
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i, Consumer2 itemListener) {
        return new ItemHolder(2, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.geofence_notification_settings_item), itemListener);
    }

    @Override // adapters.LocationAwareFragment
    public final void onItemSelected(Identifiable identifiable) {
        // The selected item is handed to TaskRunner kind 11 on the disk executor, so its work runs
        // off the main thread.
        AppExecutors.runDisk(new TaskRunner(this, (GeofenceItem) identifiable, 11));
    }

    @Override // adapters.LocationAwareFragment
    public final int getLocationMaxAge() {
        return 2450000;
    }

    @Override // adapters.LocationAwareFragment
    public final AppHelper createLocationSource() {
        return new TaskDispatcher(this, 10);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.geofence_notification_settings, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        this.saveButton = null;
        this.radiusSeekBar = null;
        this.waitingButton = null;
    }

    @Override // adapters.LocationAwareFragment
    public final void onLocationReceived(int i, Location location) {
        // Results for any other request code are ignored, and the dialog stays open.
        if (i != 728) {
            return;
        }
        UsageTracker.trackUserAction(getContext(), "Actived geofence");
        FragmentActivity activity = getActivity();
        int defaultId = POIGeofenceLocationWorker.DEFAULT_ID;
        // The activation flag is written before the worker is scheduled and the repository
        // refreshed.
        UserPrefs.getInstance(activity).putBoolean("IS_GEOFENCE_ACTIVATED", true);
        // The work is queued under a unique name built from the worker class with the KEEP policy.
        WorkScheduler.getInstance(activity).enqueueUnique(BaseWorker.buildUniqueName(activity, POIGeofenceLocationWorker.class, " "), WorkPolicy.KEEP, BaseWorker.buildWorkRequest(1268941, false, POIGeofenceLocationWorker.class, null));
        ((RefreshViewModel) GuideUtilsKt.obtainActivityViewModel(RefreshViewModel.class, getActivity())).refreshRepository();
        // Dismissed only after scheduling and the refresh request, so a later location for 728
        // repeats them.
        dismiss();
    }

    @Override // adapters.LocationAwareFragment
    public final void onLocationWaitingEnd(int i) {
        this.waitingButton.stopWaiting();
    }

    @Override // adapters.LocationAwareFragment
    public final void onLocationWaitingStart(int i) {
        this.waitingButton.startWaiting();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.waitingButton = (WaitingButton) view.findViewById(R.id.waitingValidationBtn);
        // Back uses kind 0 and closes; save uses kind 1 and starts the location request.
        view.findViewById(R.id.backBtn).setOnClickListener(new GeofenceSettingsClickListener(this, 0));
        this.saveButton = view.findViewById(R.id.saveBtn);
        this.saveButton.setOnClickListener(new GeofenceSettingsClickListener(this, 1));
        Context context = getContext();
        view.findViewById(R.id.trackRangeLL).setBackgroundColor(ColorCompat.getColor(context, R.color.ultraLightGreyBkgColor));
        this.radiusSeekBar = (SeekBar) view.findViewById(R.id.itemSB);
        TextView textView = (TextView) view.findViewById(R.id.itemName);
        // The stored float is cut to an int, so 750.9 shows as 750; with nothing stored it starts
        // at 500.
        int radius = (int) UserPrefs.getInstance(context).getFloat("GEOFENCE_RADIUS_KEY", 500.0f);
        boolean usesMetricDistance = UserPrefs.usesMetricDistance(context);
        textView.setText(getString(R.string.Tracking_Radius) + ": " + GeoUtils.formatDistance(radius, usesMetricDistance, context));
        // Progress runs from 0 to 1000, so a stored radius above 1000 shows at the end of the bar.
        this.radiusSeekBar.setMax(1000);
        // The progress is set before the listener is attached, so this first value does not reach
        // RadiusSeekBarListener.
        this.radiusSeekBar.setProgress(radius);
        this.radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this, textView, usesMetricDistance, context));
        UsageTracker.trackActivity(context, "Geofence setting");
        // The same ScreenTask kind 23 also runs after each radius change in RadiusSeekBarListener.
        AppExecutors.runBackground(new ScreenTask(this, 23));
    }

    @Override // adapters.LocationAwareFragment
    public final List getItemList() {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor cursor = SubjectItem.queryAncillaryItems(getSettings());
            try {
                // A null cursor gives an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    int intColumn = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    // Only ids from 1 to 899999 become items; for example 0 and 900000 are
                    // skipped.
                    if (intColumn < 900000 && intColumn >= 1) {
                        GeofenceItem geofenceItem = new GeofenceItem(intColumn);
                        geofenceItem.isActive = com.bumptech.glide.d_2.getInt("ZAGEOFENCEACTIVE", cursor) == 1;
                        // The id is the row's position in the cursor, which counts skipped rows,
                        // so ids can have gaps.
                        geofenceItem.geofenceId = cursor.getPosition();
                        geofenceItem.name = com.bumptech.glide.d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                        arrayList.add(geofenceItem);
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                // The cursor is closed before the failure goes on, and any failure to close is
                // attached as suppressed.
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception unused) {
        }
        return arrayList;
    }
}
