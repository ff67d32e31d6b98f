/*
 * Range callback that ignores the selected range. PoiActionTask passes it to the accommodation
 * date range dialog.
 */
package app.guide.poi;

import app.cosmos.util.RangeCallback;

import java.time.OffsetDateTime;

public final class NoOpDateRangeListener implements RangeCallback {
    @Override
    public final void onRangeSelected(OffsetDateTime offsetDateTime, OffsetDateTime offsetDateTime2) {
    }
}
