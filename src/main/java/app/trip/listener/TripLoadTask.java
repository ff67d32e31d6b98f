/*
 * Background job for the trip screen with two modes chosen by kind, where each onPostExecute casts
 * the value its own doInBackground returns. Kind 0 looks up two ancillary actions in the
 * activity's database, then rebuilds the floating action menu from whichever of them exist. Any
 * other kind picks the trip tab to show. The saved choice wins; without one, a database query
 * checks whether a current or upcoming trip exists. The tab index is then passed to TripViewModel.
 */
package app.trip.listener;

import android.database.Cursor;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.trip.activity.TripActivity;

import app.ui.BaseTask;
import app.events.FabMenu;
import app.poi.AnalyticsTracker;
import app.poi3.AncillaryParser;
import app.locale.UserPrefs;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.util2.TimeConstants;
import app.time.TimeUtils;
import app.network.NetworkState;
import trip.TripViewModel;

import java.time.Instant;

public final class TripLoadTask extends BaseTask {
    public final int kind;
    public final TripActivity activity;

    public TripLoadTask(TripActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground() {
        switch (kind) {
            case 0:
                // Array order matters: index 0 holds merge_user and index 1 holds
                // create_new_voyage, which onPostExecute reads back as canMerge and canCreate.
                return new AnalyticsTracker[]{AncillaryParser.find("merge_user", activity.getDb()),
                        AncillaryParser.find("create_new_voyage", activity.getDb())};
            default: {
                // -1 marks that no tab was saved; any saved value is used as it is and the
                // database query is skipped.
                final int savedTab = UserPrefs.getInstance(activity.getApplicationContext())
                        .getInt(-1, "LAST_TRAVEL_TAB_SELECTION");
                Integer tab;
                if (savedTab != -1) {
                    tab = savedTab;
                } else {
                    final BaseDao dao = TripDatabase.getInstance(activity.getApplicationContext());
                    boolean[] tripState = null;
                    // Column 0 is any trip id. Column 1 is a trip whose role start date is
                    // missing, below 1, or not earlier than now in seconds. Column 2 is the travel
                    // update time of the cosmos_guides guide. try-with-resources closes the
                    // cursor.
                    try (Cursor cursor = dao.rawQuery(" SELECT  zvoyage.zidmtrip , (SELECT ZVOYAGE.zidmtrip from ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE    ifnull(ZTI_TRIPROLE_RELATION.zstartdate,-1) < 1  or ZTI_TRIPROLE_RELATION.zstartdate >= "
                            + TimeUtils.nowSeconds()
                            + " limit 1 ) , (select ZGUIDE.ZTRAVELUPDATE from zguide  where  zsku='cosmos_guides' )  FROM ZVOYAGE  limit 1 ",
                            null)) {
                        // An empty result leaves tripState null, which selects tab 0 just as a
                        // failed query does.
                        if (cursor != null && cursor.moveToFirst()) {
                            final long travelUpdate = cursor.getLong(2);
                            // && binds tighter than ||. The data counts as outdated when it was
                            // never updated, or when the device is online and the update is at
                            // least an hour (TimeConstants.hourInSeconds) old. For example, with an
                            // interval of 3600, an update 4000 s ago is outdated online but not
                            // offline.
                            final boolean outdated = travelUpdate < 1L || NetworkState.isOnline(dao.context)
                                    && TimeUtils.between(Instant.ofEpochSecond(travelUpdate), Instant.now()).getSeconds()
                                    >= TimeConstants.hourInSeconds;
                            // Only index 1 (a current or upcoming trip exists) is read afterwards;
                            // for example, a column 1 value of 0 gives false and so tab 1.
                            tripState = new boolean[]{cursor.getInt(0) > 0, cursor.getInt(1) > 0, outdated};
                        }
                    } catch (Throwable ignored) {
                    }
                    // First tab when the query failed or a current or upcoming trip exists
                    tab = tripState == null || tripState[1] ? 0 : 1;
                }
                return tab;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                final AnalyticsTracker[] actions = (AnalyticsTracker[]) result;
                // Nothing changes once the activity is finishing or when there is no result array.
                if (!activity.isFinishing() && actions != null) {
                    final boolean canMerge = actions[0] != null;
                    final boolean canCreate = actions[1] != null;
                    final FabMenu fabMenu = activity.fabMenu;
                    if (fabMenu != null) {
                        // The old actions are removed first, so a rerun of this task (events 85
                        // and 827 both start one) builds the menu from scratch.
                        fabMenu.childViews.clear();
                        if (!canMerge && !canCreate) {
                            activity.fabMenu.setVisibility(8);
                        } else {
                            // visible is true when only one action exists and false when both do;
                            // for example, canCreate true with canMerge false gives true.
                            activity.fabMenu.visible = !canCreate || !canMerge;
                            // Create is added before Import, so when both exist they go into the
                            // menu in that order.
                            if (canCreate) {
                                TextView view = (TextView) activity.findViewById(R.id.fabCreateTitleTV);
                                view.setText(R.string.Create_a_trip);
                                activity.fabMenu.addAction(view, activity.findViewById(R.id.fabCreateLL));
                            }
                            if (canMerge) {
                                TextView view = (TextView) activity.findViewById(R.id.fabImportTitleTV);
                                view.setText(R.string.Import_a_trip);
                                activity.fabMenu.addAction(view, activity.findViewById(R.id.fabImportLL));
                            }
                            activity.fabMenu.setVisibility(0);
                        }
                    }
                }
                break;
            }
            default:
                TripActivity t = activity;
                // The result is the tab index, requested under 1934 (that tab selected) only while
                // the activity is still alive.
                if (!t.isFinishing()) {
                    ((TripViewModel) GuideUtilsKt.obtainViewModel(TripViewModel.class, t)).request(1934, (Integer) result);
                }
        }
    }
}
