/*
 * Does the dialog's background work and applies the results to its views, with mode picking the
 * job. Mode 0 cancels the reminder alarm. Mode 1 queries the nearest upcoming destination start
 * time of the main trip role, then fills the departure text and the reminder time and switch. Mode
 * 2 works out from a nearby item's download state which map fragment to add. Modes 1 and 2 are
 * started from onViewCreated, and mode 0 from the switch click. Of the UI steps, only mode 1
 * checks that the fragment is still available.
 */
package app.cruise.route;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import deeplink.MultiCallback;
import app.tasks.SqlBuilder;
import app.guide.utils.GuideUtilsKt;
import mapfactory.MapViewFactory;
import app.map.fragment.GoogleMapFragment;
import app.journal5.ItemState;
import app.guide.store.BaseDao;
import app.ui.BaseTask;
import timeutil.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.util2.AppSettings;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.receiver.CruiseBroadcastReceiver;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class DialogLoadTask extends BaseTask {
    public final int mode;
    public final CruiseRouteMapDialog dialog;

    public DialogLoadTask(CruiseRouteMapDialog dialog2, int taskMode) {
        super();
        mode = taskMode;
        dialog = dialog2;
    }

    @Override
    public final Object doInBackground() {
        switch (mode) {
            case 0:
                CruiseRouteMapDialog dialog2 = dialog;
                // The alarm's request code comes from TimeUtils.getReminderRequestCode, applied to
                // the dialog's settings store.
                CruiseBroadcastReceiver.cancelSaveTimeAlarm(TimeUtils.getReminderRequestCode(dialog2.getSettings()), dialog2.getContext());
                return null;
            case 1:
                String str = "";
                // str starts empty and is replaced only by a non-blank column value, so every
                // failure path ends as null below.
                BaseDao db2 = dialog.getSettings();

                try {
                    // The query is left open after '+' so the hour count can be appended. It keeps
                    // destinations whose start date falls between now and now plus that many
                    // hours.
                    StringBuilder queryBuilder = new StringBuilder(" select  ZTI_DESTINATION.ZSTARTTIME as   ZTIDES_ZSTARTTIME , abs(strftime('%s',datetime('now' ))) as NOW_TIME  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ZTI_RELATION ON  ZTI_RELATION.zvoyageid=zvoyage.zidmtrip  AND ZTI_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID  left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  AND ZTI_DESTINATION.zstartdate >=NOW_TIME  AND ZTI_DESTINATION.zstartdate <=abs(strftime('%s',datetime('now' ,'+");

                    LocalDateTime now = LocalDateTime.now();
                    Duration hoursDiff = TimeUtils.durationBetween(
                            now,
                            TimeUtils.endOfDay(now)
                    );
                    // toHours drops the partial hour, so a gap of 2h19m gives a 2-hour window.
                    long diff = hoursDiff.toHours();
                    // Look-ahead window in hours; 24 when less than an hour is left
                    long hourDuration = (diff < 1) ? 24 : diff;

                    // The day-group clause is added before ORDER BY. Sorting by distance from
                    // NOW_TIME with limit 1 keeps only the start time closest to now.
                    queryBuilder.append(hourDuration)
                            .append(" hours'))) ")
                            .append(TripHelpers.buildDayGroupClause())
                            .append("  order by  abs(NOW_TIME- strftime('%s', datetime(ZTI_DESTINATION.zstartdate ,'unixepoch') )) asc  limit 1 ");

                    String sql = queryBuilder.toString();

                    Cursor cursor = db2.rawQuery2(sql, null);
                    try {
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // A missing row, a null cursor or a blank column all leave str
                                // empty.
                                String column = com.bumptech.glide.d_2.getString("ZTIDES_ZSTARTTIME", cursor);
                                if (!AppUtils.isBlank(column)) {
                                    str = column;
                                }
                            }
                            cursor.close();
                        }

                    } catch (Throwable t) {
                        // On failure the cursor is still closed, and any error from closing it is
                        // attached as suppressed. The rethrown error is then swallowed by the
                        // outer catch, so a failed query also yields null.
                        try {
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }
                } catch (Exception e) {
                    // suppress
                }

                // onPostExecute for mode 1 receives either a non-blank start time string or null.
                return !AppUtils.isBlank(str) ? str : null;
            default:
                CruiseRouteMapDialog dialog3 = dialog;
                // Returns false only when a destination label exists and its download state comes
                // back queued, as LocateTravelerDialog's task does. Every other path returns true.
                if (AppSettings.isEnabled(dialog3.getContext())) {
                    return true;
                }
                double lat = dialog3.centerLatitude;
                double lng = dialog3.centerLongitude;
                // Coordinates that fail isValidCoordinate, such as a missing argument, skip the
                // nearby-item lookup.
                if (!TripHelpers.isValidCoordinate(lat, lng)) {
                    return true;
                }

                ItemState destinationState = app.time.TimeUtils.findNearbyItem(dialog3.centerLatitude, dialog3.centerLongitude, dialog3.getSettings());
                if (!AppUtils.isBlank(destinationState.label)) {
                    // Only the queued flag of the built download state is used to decide the
                    // result. The MultiCallback with id 3 is passed along with the request.
                    if (GuideUtilsKt.buildDownloadState(destinationState.label, false, -1, destinationState.position, false, false, false, true, false, false, new MultiCallback(this, 3), dialog3.getContext()).queued) {
                        return false;
                    }
                    return true;
                }
                return true;
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        switch (mode) {
            case 1:
                String result = (String) obj;
                CruiseRouteMapDialog dialog2 = dialog;
                if (GuideUtilsKt.isFragmentUnavailable(dialog2)) {
                    return;
                }
                // calculatedTime starts as now and takes the departure clock time only when
                // parsing succeeds.
                OffsetDateTime calculatedTime = OffsetDateTime.now();
                boolean departureParsed;
                if (AppUtils.isBlank(result)) {
                    // 8 is View.GONE, so the departure line is hidden when no start time was
                    // found.
                    dialog2.shipDepTimeTv.setVisibility(8);
                    departureParsed = false;
                } else {
                    try {
                        // Spaces are removed and the text uppercased before parsing with h:mma.
                        // Any parse failure keeps the current time and leaves departureParsed
                        // false.
                        String cleanTimeStr = result.replace(" ", "").trim().toUpperCase();
                        // For example, " 7:30 pm" becomes "7:30PM" and parses as 19:30.
                        LocalTime localTime = LocalTime.parse(cleanTimeStr, DateTimeFormatter.ofPattern("h:mma"));
                        calculatedTime = TimeUtils.withLocalTime(calculatedTime, localTime);
                        departureParsed = true;
                    } catch (Exception ignored) {
                        departureParsed = false;
                    }

                    int resId = R.string.Scheduled_ship_departure_time_tow_points__STRING;
                    // The raw query text is displayed, not the parsed time, so a value that fails
                    // parsing is still shown.
                    String text = dialog2.getString(resId, result);
                    dialog2.shipDepTimeTv.setText(text);
                }

                // key.SAVE_TIME is read as epoch seconds, and a value below 1 means no saved
                // reminder.
                long saveTime = GuideUtilsKt.getLongArgument(dialog2.getArguments(), "key.SAVE_TIME");
                ZonedDateTime zonedDateTime = saveTime < 1 ? null : ZonedDateTime.ofInstant(Instant.ofEpochSecond(saveTime), ZoneId.systemDefault());
                OffsetDateTime offsetSaveTime = zonedDateTime != null ? zonedDateTime.toOffsetDateTime() : null;


                if (offsetSaveTime == null) {
                    dialog2.sendReminderSwitch.setChecked(false);
                    // With no saved time, the switch is off and the reminder defaults to one hour
                    // before a parsed departure, or one hour after now otherwise. For example,
                    // departure 19:30 gives 18:30, and no departure at 10:00 gives 11:00.
                    OffsetDateTime reminderTime = !departureParsed ? calculatedTime.plusHours(1) : calculatedTime.minusHours(1);
                    dialog2.reminderTime = reminderTime;
                } else {
                    // A saved time turns the switch on and is shown as the reminder as it is.
                    dialog2.sendReminderSwitch.setChecked(true);
                    dialog2.reminderTime = offsetSaveTime;
                }

                OffsetDateTime finalReminderTime = dialog2.reminderTime;
                Context context = dialog2.getContext();
                String formattedTime = finalReminderTime.format(AppUtils.getTimeFormatter(context));
                TextView textView = dialog2.reminderTimeTv;
                textView.setText(formattedTime);
                return;

            case 2:
                Boolean isVisited = (Boolean) obj;
                Fragment fragmentBase = dialog;

                FragmentManager fragmentManager = fragmentBase.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = SqlBuilder.beginTransaction(fragmentManager, fragmentManager);
                // An existing map fragment is reused, so a repeated run shows it again instead of
                // adding a second one.
                Fragment googleMapFragment = fragmentManager.findFragmentByTag("CURRENT_FRAGMENT_MAP");
                if (googleMapFragment == null) {
                    // Only an explicit false from doInBackground picks GoogleMapFragment. Both
                    // true and null pick MapViewFactory.
                    googleMapFragment = (isVisited != null && !isVisited.booleanValue()) ?
                            new GoogleMapFragment() :
                            new MapViewFactory();
                    // The dialog's arguments, including the center coordinate and the saved time,
                    // are handed to the new map fragment.
                    googleMapFragment.setArguments(fragmentBase.getArguments());

                }
                if (googleMapFragment.isAdded()) {
                    fragmentTransaction.show(googleMapFragment);
                } else {
                    fragmentTransaction.add(R.id.map_fragment_container, googleMapFragment, "CURRENT_FRAGMENT_MAP");
                }
                fragmentTransaction.commit();
                return;
            default:
                return;
        }
    }
}
