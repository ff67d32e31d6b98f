/*
 * Runs one of two trip operations, chosen by which constructor was used; the two constructors
 * differ only in argument order. Mode 0 reads the zsku value of the trip's guide and opens the
 * schedule dialog with it. Mode 1 deletes and re-adds the accommodation visits for a range of
 * days. onResult and onFailure react under the same mode: mode 1 dismisses a waiting dialog on any
 * result and shows an error code on failure.
 */
package task;

import app.ui.BaseTask;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.poi3.Poi;
import app.poi3.Trip;
import app.poi3.VisitDao;

import app.guide.store.TripDatabase;
import app.guide.store.BaseDao;

import app.locale.UserPrefs;

import app.cosmos.util.AppUtils;

import app.time.TimeUtils;

import app.util.GuideHelpers;

import progress.WaitingDialogFragment;

public final class TripSqlTask extends BaseTask
{
    public final int tripId;
    public final FragmentActivity activity;
    /**
     * Day numbers of the range; in mode 1 both must be at least 1.
     */
    public final int from, to;

    public final int mode;

    public TripSqlTask( final int tripId, final FragmentActivity activity, final int from, final int to )
    {
        mode = 0;
        this.tripId = tripId;
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    public TripSqlTask( final FragmentActivity activity, int tripId, int from, int to )
    {
        mode = 1;
        this.activity = activity;
        this.tripId = tripId;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object runInBackground()
    {
        switch ( mode )
        {
            case 0:
            {
                final TripDatabase db = TripDatabase.getInstance( activity.getApplicationContext() );
                // The query joins guide translations for the user's language and returns the first
                // column of the first row. An error or an empty result gives null.
                try ( final Cursor cursor = db.rawQuery( " SELECT zguide.zsku  FROM zguide "
                        + BaseDao.guideTranslationJoin( UserPrefs.getLanguageCode( db.context ) )
                        + " WHERE  zguide.zidmtrip=" + tripId, null ) )
                {
                    if ( cursor != null && cursor.moveToFirst() )
                        return cursor.getString( 0 );
                }
                catch ( final Throwable e )
                {
                }
                return null;
            }
            case 1:
            default:
                final TripDatabase db = TripDatabase.getInstance( activity );
                // Rejected ranges return false before the try is entered, so Trip.cachedMain is
                // not cleared on this path.
                if ( to < 1 || from < 1 || tripId < 0 )
                    return false;
                boolean added = false;
                Trip trip = null;
                try
                {
                    // A span wider than one day loses its last day: 2 to 5 becomes 2 to 4, while 2
                    // to 3 stays as it is.
                    int to = this.to;
                    if ( to - from > 1 )
                        to -= 1;
                    trip = Trip.getCurrentOrLoad( true, db );
                    final int rowId = trip.primaryKey,
                            periodTypeId = AppUtils.getAccommodationPeriodTypeId( db );

                    // If either trip date is missing, the trip counts as 2 days long.
                    final long days = trip.startDate != null && trip.endDate != null
                            ? TimeUtils.daysBetween( trip.startDate, trip.endDate ) : 2;
                    // With the 2-day fallback, 1 to 5 becomes 1 to 4 and passes (span 3). 1 to 6
                    // becomes 1 to 5 and returns false.
                    if ( to - from > days + 1 )
                        return added;

                    // A single day is cleared and refilled, and the append result is returned
                    // directly.
                    if ( from == to )
                    {
                        Poi.deleteVisits( from, periodTypeId, rowId, db );
                        return VisitDao.appendVisit(
                                tripId, from, periodTypeId, rowId, false, db );
                    }

                    added = true;
                    // i is incremented before use, so the loop covers from through to inclusive;
                    // for 2 to 4 it writes days 2, 3 and 4. added stays true only if every append
                    // succeeds.
                    for ( int i = from - 1; i <= to - 1; )
                    {
                        i++;
                        Poi.deleteVisits( i, periodTypeId, rowId, db );
                        added &= VisitDao.appendVisit( tripId, i, periodTypeId, rowId,
                                false, db );
                    }
                }
                catch ( final Throwable e )
                {
                    added = false;
                }
                finally
                {
                    // Clears the cached main trip on every exit from the try, including the early
                    // returns and exceptions.
                    Trip.cachedMain = null;
                }
                return added;
        }
    }

    @Override public final void onResult( Object result )
    {
        switch ( mode )
        {
            case 0:
                final String hash = (String) result;
                // A null hash from a failed lookup is still passed to the schedule dialog.
                GuideHelpers.scheduleDialog( hash, from, to, -1, null, activity );
                return;
            case 1:
            default:
                // The waiting dialog is dismissed whether the rewrite returned true or false.
                WaitingDialogFragment.dismissIfShown( activity );
                return;
        }
    }

    @Override public void onFailure()
    {
        switch ( mode )
        {
            case 1:
                // After showing the error code this falls through to return; mode 0 shows nothing
                // on failure.
                WaitingDialogFragment.showForCode( 56500, activity );
            case 0:
            default:
                return;
        }
    }
}
