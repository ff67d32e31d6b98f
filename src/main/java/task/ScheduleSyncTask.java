/*
 * Schedules background sync work with WorkManager, chosen by mode. runInBackground does the
 * preference or database check for the mode, and onResult turns that result into enqueued work,
 * casting it under the same mode. Modes 0, 1 and 2 form a sequence: mode 0 calls w_2.c and its
 * onResult starts a mode 1 task, whose onResult always starts a mode 2 task. Mode 3 always
 * enqueues the journal chain, and any other mode syncs guides.
 */
package task;

import app.ui.BaseTask;

import app.tasks.g_2;
import androidx.work.ExistingWorkPolicy;
import app.tasks.r0_2;

import android.content.Context;
import android.database.Cursor;

import app.work.w_2;

import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.SyncGuideWorker;
import com.velbevik.workers.app.SyncJournalPictureWorker;
import com.velbevik.workers.app.SyncJournalWorker;
import com.velbevik.workers.travel.EventVisitWorker;

import app.util2.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import app.poi3.GuideQueries;

import app.guide.store.TripDatabase;

import app.concurrent.AppExecutors;

import app.location.work.TravelUtils;

import app.time.TimeUtils;

public final class ScheduleSyncTask extends BaseTask
{
    public final Context context;
    /**
     * Chooses the branch in both switches; values other than 0 to 3 fall to the guide sync
     * default.
     */
    public final int mode;

    public ScheduleSyncTask( Context context, final int mode )
    {
        this.mode = mode;
        this.context = context;
    }

    @Override public final Object runInBackground()
    {
        switch ( mode )
        {
            case 3:
                // Always true, so the mode 3 branch of onResult always enqueues the journal chain.
                return true;
            case 2:
                // Logged-out users get true, which onResult reads as finished, so no travel work
                // is queued.
                if ( !UserPreferences.isLoggedIn( context ) )
                {
                    return true;
                }
                else
                {
                    TripDatabase db = TripDatabase.getInstance( context );
                    // When logged in, the result is whether the schedule is complete, and only
                    // false triggers travel work.
                    return Boolean.valueOf( TimeUtils.isScheduleComplete( true, db ) );
                }
            case 1:
            {
                // Logged out yields null rather than an empty list.
                if ( !UserPreferences.isLoggedIn( context ) )
                    return null;
                TripDatabase db = TripDatabase.getInstance( context );
                ArrayList<Integer> trips = new ArrayList<>();
                // scheduled, confirmed trips whose role relation is current or main
                try ( final Cursor cursor = db.rawQuery(
                        " SELECT ZVOYAGE.zidmtrip as ZVOYAGE_ZIDMTRIP,ZTI_TRIPROLE_RELATION.ZTRIPROLEID as ZTI_T_ROLE_ZTRIPROLEID FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE    ( (   ifnull(ZTI_TRIPROLE_RELATION.zenddate,-1) < 1  or  ifnull(ZTI_TRIPROLE_RELATION.zstartdate,-1) < 1  or ZTI_TRIPROLE_RELATION.zenddate >= "
                                + TimeUtils.currentTime()
                                + " )  or ZTI_TRIPROLE_RELATION.zismain=1 )  and zvoyage.ZISSCHEDULED=1   and ifnull(ZVOYAGE.ZBOOKINGSTATUS,'confirmed')='confirmed'",
                        null ) )
                {
                    // Because of the left join, a relation with no voyage row has a NULL scheduled
                    // flag and is filtered out. A relation missing its start or end date counts as
                    // current.
                    while ( cursor != null && cursor.moveToNext() )
                    {
                        int roleId = com.bumptech.glide.d_2.getInt( "ZTI_T_ROLE_ZTRIPROLEID", cursor );
                        String role = TripRole.getRoleById( roleId ).getName();
                        // Trips whose role TripRole reports as locked are skipped, so they get no
                        // worker in onResult.
                        if ( TripRole.isLocked( role ) )
                            continue;
                        trips.add( com.bumptech.glide.d_2.getInt( "ZVOYAGE_ZIDMTRIP", cursor ) );
                    }
                }
                catch ( final Throwable e )
                {
                    return null;
                }
                // Query errors are swallowed and yield null, so no partial list is returned.
                return trips;
            }
            case 0:
                // Mode 0 does its work here and returns null; onResult ignores that value and
                // starts mode 1.
                w_2.c( context );
                return null;
            default:
                // Default mode returns the guides that need syncing as a string, which onResult
                // checks for blank.
                return GuideQueries.getGuidesToSync( TripDatabase.getInstance( context ) );
        }
    }

    @Override public final void onResult( Object result )
    {
        Context context = this.context;
        switch ( mode )
        {
            case 3:
                // The result goes through parseBooleanSafe rather than being unboxed directly.
                final boolean updated = app.util2.AppUtils.parseBooleanSafe( (Boolean ) result );
                if ( updated )
                {
                    // All three workers get the same input: au_sync_j true, and dl_pic and pub_j
                    // false.
                    final g_2 inputBuilder = new g_2( 0 );
                    inputBuilder.a.put( "au_sync_j", Boolean.TRUE );
                    inputBuilder.a.put( "dl_pic", Boolean.FALSE );
                    inputBuilder.a.put( "pub_j", Boolean.FALSE );
                    // With KEEP, an existing unfinished chain under the same unique name is left
                    // in place and this request is dropped, so repeated calls do not stack journal
                    // syncs. The chain runs journal, then picture, then journal again.
                    r0_2.p( context ).beginUniqueWork(
                            BaseWorker.buildUniqueName( context,
                                    SyncJournalWorker.class, "item_event" ),
                            ExistingWorkPolicy.KEEP,
                            BaseWorker.buildWorkRequest(
                                    2016, true, SyncJournalWorker.class,
                                    inputBuilder.toBuilder() ) )
                            .then(
                                    BaseWorker.buildWorkRequest( 20167,
                                            true, SyncJournalPictureWorker.class, inputBuilder.toBuilder() ) )
                            .then(
                                    BaseWorker.buildWorkRequest(
                                            2016, true,
                                            SyncJournalWorker.class, inputBuilder.toBuilder() ) ).enqueue();
                }
                return;
            case 2:
                final Boolean finished = (Boolean ) result;
                // Only an explicit false enqueues work; null and true do nothing.
                if ( finished != null && !finished )
                {
                    // REPLACE cancels any unfinished chain named after TravelUtils and starts a
                    // new one: the travel worker built with 10, then the event-visit worker, then
                    // the travel worker built with 11.
                    r0_2.p( context ).beginUniqueWork( TravelUtils.class.getName(),
                            ExistingWorkPolicy.REPLACE,
                            TravelUtils.buildWorker( 10, -1 ) )
                            .then( BaseWorker.buildWorkRequest( 2004, true,
                                    EventVisitWorker.class, null ) )
                            .then( TravelUtils.buildWorker( 11, -1 ) ).enqueue();
                }
                return;
            case 1:
                final ArrayList<Integer> trips = (ArrayList<Integer>) result;
                final ArrayList request = new ArrayList<>();
                Iterator<Integer> it;
                // All per-trip workers start together as the first step of one unique chain.
                // REPLACE cancels the previous chain's unfinished work, so the queued set follows
                // the latest query.
                if ( !app.util2.AppUtils.isEmptyList( trips ) )
                {
                    for ( it = trips.iterator(); it.hasNext(); )
                    {
                        int id = ( it.next() );
                        request.add( TravelUtils.buildWorker( 1212, id ) );
                    }
                    r0_2.p( context ).beginUniqueWork( "ScheduledNotificationWorkerChain",
                            ExistingWorkPolicy.REPLACE, request ).enqueue();
                }
                // This runs whether or not any trip was found, so the schedule check follows every
                // mode 1 run.
                final ScheduleSyncTask task = new ScheduleSyncTask(
                        context , 2 );
                AppExecutors.runBackground( task );
                return;
            case 0:
                AppExecutors.runBackground( new ScheduleSyncTask( context, 1 ) );
                return;
            default:
                final String guides = (String) result;
                // The guide string is stored as the KITNEWSK2 input and also passed to
                // enqueueWork, which is called with KEEP.
                if ( !app.util2.AppUtils.isBlank( guides ) )
                {
                    final g_2 inputBuilder = new g_2( 0 );
                    inputBuilder.a.put( "KITNEWSK2", guides );
                    BaseWorker.enqueueWork( 2011, true, guides, SyncGuideWorker.class,
                            inputBuilder.toBuilder(), androidx.work.ExistingWorkPolicy.KEEP, this.context );
                }
                return;
        }
    }
}
