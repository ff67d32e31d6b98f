/*
 * Runs one of three jobs for FilterFragment, which submits it through AppExecutors.runDisk, then
 * applies the result to the fragment. Each mode returns what its onPostExecute branch casts: a
 * list for 0, null for 1 and a Boolean otherwise. Mode 1 chains into a new mode 0 task, so a reset
 * always ends with a reload.
 */
package app.filter.ui;


import device.DeviceUtils;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.helpers.AppHelper;
import app.navigation.ActivityNavigator;
import app.ui.BaseTask;
import app.util2.AppUtils;

import java.util.ArrayList;

/**
 * Background work for the filter dialog: 0 loads the filter list, 1 clears the distance
 * filter and reloads, anything else checks whether location filtering is available.
 */
public final class FilterLoadTask extends BaseTask {
    public final int mode;
    public final FilterFragment fragment;

    public FilterLoadTask(FilterFragment filterFragment, int i) {
        this.mode = i;
        this.fragment = filterFragment;
    }

    @Override
    public final Object doInBackground() {
        switch (this.mode) {
            case 0:
                return AppHelper.getUserTipFilters(this.fragment.getSettings());
            case 1:
                // Deletes every ZUSERTIPFILTER row whose ZSECTIONID is 200, the id of the distance
                // row built in getItemList.
                this.fragment.getSettings().deleteRowsMatching("ZUSERTIPFILTER", "ZSECTIONID=200");
                return null;
            default:
                FilterFragment filterFragment = this.fragment;
                // True when location permission is granted or findTipFilterIndex returns anything
                // but -1.
                return Boolean.valueOf(DeviceUtils.hasLocationPermission(filterFragment.getContext()) || AppHelper.findTipFilterIndex(filterFragment.getSettings()) != -1);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                FilterFragment filterFragment = this.fragment;
                // A result that arrives after the fragment became unavailable is dropped instead
                // of replacing items.
                if (GuideUtilsKt.isFragmentUnavailable(filterFragment)) {
                    return;
                }
                filterFragment.items = arrayList;
                return;
            case 1:
                FilterFragment resetFragment = this.fragment;
                resetFragment.refreshFilterState();
                AppExecutors.runDisk(new FilterLoadTask(resetFragment, 0));
                return;
            default:
                Boolean bool = (Boolean) obj;
                FilterFragment locationFragment = this.fragment;
                // dialogHelper is shown only for a true result on an available fragment.
                if (GuideUtilsKt.isFragmentUnavailable(locationFragment) || !AppUtils.isTrue(bool)) {
                    return;
                }
                ActivityNavigator.show(locationFragment.dialogHelper, locationFragment);
                return;
        }
    }
}
