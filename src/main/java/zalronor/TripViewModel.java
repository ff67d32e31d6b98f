/*
 * Builds the booking status filter list shown by TripListFragment from the trip database. One
 * query returns each distinct pair of booking status and past flag, ordered pending, confirmed,
 * cancelled, then others. Each row becomes a TripFilterItem checked from the stored selection, and
 * a trailing past-trips item is added when any row is past. Any exception ends the build and
 * returns the items gathered so far.
 */
package zalronor;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.guide.store.TripDatabase;

import app.locale.UserPrefs;

import timeutil.TimeUtils;

import viewmodel.AppViewModel;

import java.util.ArrayList;

public class TripViewModel extends AppViewModel {

    public TripViewModel(Application application) {
        super(application);
    }

    @Override
    public final Object execute(Context ctx, Object obj) {
        final ArrayList<TripFilterItem> collection = new ArrayList<>();
        try {
            TripDatabase database = TripDatabase.getInstance(ctx);
            // ZVOYAGE_ZIS_PAST_TRIP is 1 when the trip role's end date is before now. Grouping on
            // it means a status with both past and current trips yields two rows.
            try (Cursor data = database.rawQuery2("select ZVOYAGE.ZBOOKINGSTATUS" +
                    " , ( " +
                    " ZTI_TRIPROLE_RELATION.zenddate" +
                    " < " + TimeUtils.getNowSql() +
                    ") as ZVOYAGE_ZIS_PAST_TRIP" +
                    " from ZTI_TRIPROLE_RELATION " +
                    " left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
                    " where " + TimeUtils.getTripRoleFilter("ZTI_TRIPROLE_RELATION") +
                    " group by ZVOYAGE.ZBOOKINGSTATUS,ZVOYAGE_ZIS_PAST_TRIP" +
                    " order by  case " +
                    "WHEN ZVOYAGE.ZBOOKINGSTATUS ='pending' THEN 1" +
                    " else  (case WHEN ZVOYAGE.ZBOOKINGSTATUS ='confirmed' THEN 2" +
                    " else  (case WHEN ZVOYAGE.ZBOOKINGSTATUS ='cancelled' THEN 3" +
                    " else 4 end )  end )  end asc ", null)) {
                // _none_, which is also the default when nothing is stored, checks every status.
                // Otherwise a status is checked when the stored string contains it as a substring:
                // a stored value of pending,confirmed checks both pending and confirmed.
                final String bookStatus = UserPrefs.getInstance(ctx).getString("BOOK_STAT_USER_SELEC", "_none_");
                boolean pastTripDetected = false;
                while (data != null && data.moveToNext()) {
                    final String originalStatus = data.getString(0);
                    TripFilterItem item = new TripFilterItem(data.getPosition(),
                            AppUtils.getStatusLabel(ctx, originalStatus), ("_none_".equalsIgnoreCase(bookStatus) ||
                            (!AppUtils.isBlank(bookStatus) && originalStatus != null && bookStatus.contains(originalStatus))),
                            originalStatus, AppUtils.paymentStatusSymbol(originalStatus), false);
                    // Items built here all have past false and compare by name2, so the second row
                    // of a status split by the past flag is dropped and the first row's position
                    // stays as the id. Blank statuses are skipped.
                    if (!AppUtils.isBlank(originalStatus) && !collection.contains(item)) {
                        collection.add(item);
                    }

                    // Once set, the flag stays true, so later rows are not read for it.
                    if (!pastTripDetected) {
                        // Detects whether any row is a past trip
                        pastTripDetected = com.bumptech.glide.d_2.getInt("ZVOYAGE_ZIS_PAST_TRIP", data) == 1;
                    }
                    // The past item is appended only while reading the final row, with an id one
                    // past that row's position. It carries a null name2, past true, and a checked
                    // state from BOOK_INCLUDE_PAST_TRIP, which defaults to false.
                    if (pastTripDetected && data.getPosition() == data.getCount() - 1) {
                        collection.add(new TripFilterItem(data.getPosition() + 1,
                                ctx.getString(R.string.Past_trips), UserPrefs.getInstance(ctx).getBoolean("BOOK_INCLUDE_PAST_TRIP", false),
                                null, AppUtils.paymentStatusSymbol("pending"), true));
                    }
                }
            } catch (Exception ignored) {
            }
        } catch (Exception ignore) {
        }
        return collection;
    }
}
