/*
 * Two-mode task whose mode is set by the constructor's argument order. Mode 0 builds a plain-text
 * SEND intent with the POI's address. Mode 1 builds a calendar EDIT intent from the POI's
 * accommodation items, with begin and end times, description, title and location. After the
 * background step, a non-null intent is started through the fragment when one was given, otherwise
 * through the activity. Nothing is started when the activity is unavailable or no POI was found.
 */
package app.poi2;


import app.guide.utils.GuideUtilsKt;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import app.delegate.PoiHelper;
import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.location2.BaseFragment;
import app.poi3.Poi;
import app.poi3.VisitDao;
import app.time.TimeUtils;
import app.ui.BaseTask;

import com.bumptech.glide.d_2;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;

import trip.documents.ReservationDetails;

public final class ShareOrCalendarTask extends BaseTask {

    public final FragmentActivity activity;

    /**
     * May be null; it then decides that the activity launches the intent.
     */
    public final BaseFragment fragment;
    public final int id;
    public final int mode;

    /**
     * An id as the first argument selects mode 0, the share intent.
     */
    public ShareOrCalendarTask(int mPoiId, FragmentActivity activity, BaseFragment p) {
        this.mode = 0;
        this.id = mPoiId;
        this.activity = activity;
        this.fragment = p;
    }

    /**
     * The activity as the first argument selects mode 1, the calendar intent.
     */
    public ShareOrCalendarTask(FragmentActivity activity, int id, BaseFragment fragment) {
        this.mode = 1;
        this.activity = activity;
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground() {
        switch (this.mode) {
            case 0: {
                final Intent intent = new Intent("android.intent.action.SEND");
                final FragmentActivity a = this.activity;
                final TripDatabase db = TripDatabase.getInstance(a.getApplicationContext());
                final Poi d = Poi.findDetails(this.id, db);
                if (d != null) {
                    // The address lines are joined with newlines for the shared text.
                    final String address = PoiHelper.buildAddressFor(d, "\n", a);
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", address);
                    return intent;
                }
                return null;
            }
            default: {
                final FragmentActivity a2 = this.activity;
                final Context applicationContext = a2.getApplicationContext();
                final TripDatabase db2 = TripDatabase.getInstance(applicationContext);
                final Poi d2 = Poi.findDetails(this.id, db2);
                if (d2 != null) {
                    final Intent intent2 = new Intent("android.intent.action.EDIT");
                    LocalDateTime beginTime = null;
                    LocalDateTime endTime = null;

                    final ArrayList<ReservationDetails> visits = VisitDao.loadAccommodationItems(d2, false, true, TripDatabase.getInstance(applicationContext));
                    for (ReservationDetails item : visits) {
                        // Each item with a date overwrites the same extras, so the values left
                        // after the loop come from the last item, combined with the earlier ones
                        // through TimeUtils.
                        LocalDateTime a3 = item.startDate;
                        LocalDateTime b = item.endDate;
                        if (a3 != null) {
                            // The start time is parsed from the item's phone field. When parsing
                            // gives null, only the hour is set to 12, and the date's own minutes
                            // and seconds stay.
                            LocalTime time = AppHelper.parseLocalTime(item.phone);
                            LocalDateTime timeBegin;
                            if (time == null) {
                                timeBegin = a3.withHour(12);
                            } else {
                                timeBegin = a3.withHour(time.getHour()).withMinute(time.getMinute());
                            }
                            if (beginTime != null) {
                                // From the second dated item on, the new begin is merged with the
                                // running value by TimeUtils.minuteStart.
                                timeBegin = TimeUtils.minuteStart(timeBegin, beginTime);
                            }
                            beginTime = timeBegin;
                            // Epoch seconds times 1000 gives milliseconds, the unit of the
                            // calendar "beginTime" extra; for example, 1000 seconds becomes
                            // 1000000.
                            intent2.putExtra("beginTime", TimeUtils.toEpochSeconds(beginTime) * 1000L);
                        }
                        if (b != null) {
                            // The end time is parsed from the item's address field, with the same
                            // noon fallback as the start.
                            LocalTime time = AppHelper.parseLocalTime(item.address);
                            LocalDateTime timeEnd;
                            if (time == null) {
                                timeEnd = b.withHour(12);
                            } else {
                                timeEnd = b.withHour(time.getHour()).withMinute(time.getMinute());
                            }
                            if (endTime != null) {
                                timeEnd = TimeUtils.minuteEnd(timeEnd, endTime);
                            }
                            endTime = timeEnd;
                            intent2.putExtra("endTime", TimeUtils.toEpochSeconds(endTime) * 1000L);
                        }
                        // Set inside the loop, so with no accommodation items the intent carries
                        // no time or timezone extras.
                        intent2.putExtra("eventTimezone", "UTC");
                    }
                    final String eventName = d2.translatedName;
                    // The description is built from the POI and all loaded items, with lines
                    // joined by newlines.
                    intent2.putExtra("description", PoiHelper.buildAddressText(d2, visits, "", "\n", applicationContext));
                    intent2.putExtra("title", eventName);
                    // Targets the calendar events URI so the EDIT intent opens an event editor;
                    // location is the POI's address3.
                    intent2.setData(CalendarContract.Events.CONTENT_URI).putExtra("eventLocation", d2.address3);
                    return intent2;
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object obj) {
        switch (this.mode) {
            case 0: {
                final FragmentActivity a = this.activity;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(a)) {
                    final Intent intent = (Intent) obj;
                    if (intent == null) {
                        return;
                    }

                    // Without a fragment the share starts from the activity; with one, it starts
                    // from the fragment.
                    if (this.fragment == null) {
                        d_2.startShareIntent(intent, a);
                        return;
                    }

                    d_2.startShareIntent(intent, this.fragment);
                    return;
                }
                return;
            }
            default: {
                final FragmentActivity a2 = this.activity;
                if (!GuideUtilsKt.isFragmentActivityUnavailable(a2)) {
                    final Intent intent2 = (Intent) obj;
                    if (intent2 == null) {
                        return;
                    }

                    // Launching through the fragment when present, otherwise through the activity.
                    final BaseFragment bp = this.fragment;
                    if (bp != null) {
                        bp.startActivity(intent2);
                        return;
                    }
                    a2.startActivity(intent2);
                    return;
                }
                return;
            }
        }
    }
}
