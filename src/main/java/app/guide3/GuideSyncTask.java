/*
 * Requests a location for the fragment when executed, using request code 736 for kind 0 and 737
 * for every other kind, with the same true and false flags in both calls.
 */
package app.guide3;

import com.velbevik.view.guide.GuideActivityFragment;

import app.helpers.AppHelper;
import app.location4.LocationHelper;

public final class GuideSyncTask extends AppHelper {
    public final int kind;
    public final GuideActivityFragment fragment;

    public GuideSyncTask(int kind, GuideActivityFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                LocationHelper.requestLocation(736, true, false, fragment);
                return;
            default:
                LocationHelper.requestLocation(737, true, false, fragment);
                return;
        }
    }
}
