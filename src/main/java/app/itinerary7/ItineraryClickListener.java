/*
 * Handles the three buttons of ItinerarySettingDialog. Action 0 dismisses the dialog. Action 1
 * checks the selected date range against the trip's bounds and, if it passes, starts the save
 * branch of SaveItineraryTask on the disk executor. Any other action opens the delete-itinerary
 * dialog in the fragment's child manager. At most one validation alert is shown per click, because
 * each later check is reached only through the else branch of the earlier one.
 */
package app.itinerary7;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import app.alerts.AlertHelper;
import app.concurrent.AppExecutors;
import app.filter3.FilterState;
import app.poi3.GroupInfo;
import app.poi3.GroupDao;
import app.time.TimeUtils;
import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import itinerary.dialogs.DeleteItineraryDialog;

public final class ItineraryClickListener implements View.OnClickListener {
    public final int action;
    public final ItinerarySettingDialog dialog;

    public ItineraryClickListener(ItinerarySettingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i;
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                ItinerarySettingDialog owner = this.dialog;
                FilterState filterState = owner.selectedRange;
                OffsetDateTime startDate = filterState == null ? null : filterState.start;
                OffsetDateTime end = filterState == null ? null : filterState.end;
                OffsetDateTime start2 = filterState == null ? null : filterState.start;
                OffsetDateTime end2 = filterState != null ? filterState.end : null;
                // A departure before the arrival sets i to 0, which suppresses every later alert
                // while leaving valid at 0.
                boolean departBeforeArrive = end2.isBefore(start2);
                int valid = 1;
                if (departBeforeArrive) {
                    i = 0;
                    valid = 0;
                    AlertHelper.showAlert(R.string.Your_departure_date_must_be_after_your_arrival_date,
                            owner.getActivity());
                } else {
                    i = 1;
                }
                // A span under half a day by TimeUtils.daysBetween is rejected. For example, a
                // range starting and ending on the same day gives 0, which fails.
                if (i != 0 && TimeUtils.daysBetween(startDate, end) < 0.5) {
                    AlertHelper.showAlert(R.string.Your_trip_starts_and_ends_the_same_day_tow_points__invalid_arrival_and_departure_start_periods, owner.getActivity());
                    valid = 0;
                } else {
                    owner.getContext();
                    // The bound check runs only when both trip dates were passed to the dialog;
                    // otherwise valid keeps the result of the earlier checks.
                    if (!(owner.endDate == null || owner.startDate == null)) {
                        // All four dates are normalized first, so the comparisons use the
                        // normalized values rather than the raw times.
                        OffsetDateTime tripEnd = TimeUtils.normalizeDate(owner.endDate);
                        OffsetDateTime tripStart = TimeUtils.normalizeDate(owner.startDate);
                        OffsetDateTime normalizedStart = TimeUtils.normalizeDate(startDate);
                        OffsetDateTime normalizedEnd = TimeUtils.normalizeDate(end);
                        // The start must fall within the trip's start and end, and the end must
                        // not pass the trip's end. For a trip from 1 to 10 June, a range of 3 to 5
                        // passes, while 9 to 12 fails on the end.
                        boolean isInBounds = normalizedStart.isAfter(tripStart) || normalizedStart.isEqual(tripStart);
                        boolean isInBounds2 = (normalizedStart.isBefore(tripEnd)) || normalizedStart.isEqual(tripEnd);
                        boolean isInBounds3 = (normalizedEnd.isBefore(tripEnd)) || normalizedEnd.isEqual(tripEnd);
                        // When i is 0, the range was already rejected, so valid stays 0 without a
                        // second alert.
                        if (i == 0 || isInBounds && isInBounds2 && isInBounds3) {
                            valid = i;
                        } else {
                            GroupInfo group = GroupDao.loadCurrent(owner.getSettings());
                            // A missing current group yields an empty name in the alert text.
                            String groupName = group != null ? group.name : "";
                            DateTimeFormatter formatter = AppUtils.getMediumDateFormatter(owner.getContext());
                            AlertHelper.showAlertText(owner.getString(R.string.Please_select_dates_within_the_dates_assigned_by_STRING_tow_points__STRING_to_STRING, new Object[]{groupName, tripStart.format(formatter), tripEnd.format(formatter)}), owner.getActivity());
                            valid = 0;
                        }
                    }
                }
                if (valid != 0) {
                    // Type 1 selects the copy-and-save branch of SaveItineraryTask, which reads
                    // selectedRange again off the UI thread.
                    AppExecutors.runDisk(new SaveItineraryTask(owner, 1));
                }
                return;
            default:
                Fragment fragment = this.dialog;
                DeleteItineraryDialog.showDeleteDialog(fragment.getChildFragmentManager(), fragment.getContext());
                break;
        }
    }
}
