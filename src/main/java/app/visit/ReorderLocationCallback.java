package app.visit;

import app.helpers.AppHelper;
import app.location4.LocationHelper;

public final class ReorderLocationCallback extends AppHelper {

    public final int kind;
    public final VisitReorderDialog owner;

    public ReorderLocationCallback(VisitReorderDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void requestLocation() {
        // The request is made under the id the dialog handles. 734 leads to a reorder and 735 to
        // the starting-point toggle.
        switch (kind) {
            case 0: {
                LocationHelper.requestLocation(734, true, true, owner);
                break;
            }
            default: {
                LocationHelper.requestLocation(735, true, true, owner);
                break;
            }
        }
    }
}
