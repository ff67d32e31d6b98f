/*
 * Runs one of three trip jobs, picked by the constructor used, doing its work in doInBackground
 * and acting on the result in onPostExecute. Kind 0 adds stored user info to a trip item's JSON
 * and opens a transport dialog. Kind 1 builds a download state and may start a download worker.
 * Kind 2 runs a POI job against the trip database, then continues navigation from the map screen.
 * What target and activity hold depends on the kind, so each onPostExecute branch expects the
 * object that doInBackground returned for that same kind.
 */
package app.trip4;

import app.poi.PoiFilter;
import app.ui.BaseTask;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.guides.NavigationHelper;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.login.TaskCallback;
import app.poi3.Poi;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import browse.BrowseSource;

import com.velbevik.dao.model.container.travel.Trip;
import com.velbevik.view.browse.map.guide.GuideBrowserMapActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

import org.json.JSONObject;

public final class TripDataTask extends BaseTask {
    /**
     * A JSON String for kinds 0 and 1, and the GuideBrowserMapActivity for kind 2.
     */
    public final Object target;
    /**
     * A FragmentActivity for kinds 0 and 1, and a BrowseSource for kind 2.
     */
    public final Object activity;
    public final int tripType;
    public final int option;
    public final int kind;

    public TripDataTask(String json, int tripType, int option, FragmentActivity activity) {
        this.kind = 1;
        this.target = json;
        this.tripType = tripType;
        this.option = option;
        this.activity = activity;
    }

    /**
     * Differs from the kind 1 constructor only in parameter order: passing the activity before the
     * option selects kind 0.
     */
    public TripDataTask(String json, int tripType, FragmentActivity activity, int option) {
        this.kind = 0;
        this.target = json;
        this.tripType = tripType;
        this.activity = activity;
        this.option = option;
    }

    public TripDataTask(int tripType, int option, GuideBrowserMapActivity target, BrowseSource activity) {
        this.kind = 2;
        this.tripType = tripType;
        this.option = option;
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground() throws Exception {
        switch (this.kind) {
            case 0: {
                String json = (String) this.target;
                TripItemResult result = null;
                // A blank string yields a null result, which onPostExecute treats as nothing to
                // show.
                if (!AppUtils.isBlank(json)) {
                    JSONObject jsonObject = AppUtils.parseJsonObject(json);
                    // optInt gives 0 when the item has no id, and the query then runs with that 0.
                    int id = jsonObject.optInt("id");
                    int type = this.tripType;
                    JSONObject userInfosObject = null;
                    boolean userInfosFound = false;
                    // Type 2 queries cruise user info; any other type, including 1, queries
                    // transport user info.
                    Trip tripType2 = type == 2 ? Trip.CRUISE : Trip.TRANSPORT;
                    BaseDao tripDatabase = TripDatabase.getInstance((FragmentActivity) this.activity);
                    tripDatabase.getClass().toString();
                    try {
                        StringBuilder sb = new StringBuilder();
                        // The item id and the trip type id are appended straight into the SQL
                        // text, and only the first matching row is read.
                        sb.append("SELECT   ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA FROM ZTI_TRIPROLE_RELATION  left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_USER_INFO.ZTRIPITEMID =");
                        sb.append(id);
                        sb.append(" and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  and ZTI_USER_INFO.ZTRIPTYPEID =");
                        sb.append(tripType2.getId());
                        Cursor cursor = tripDatabase.rawQuery2(sb.toString(), null);

                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    String userInfos = com.bumptech.glide.d_2.getDecryptedString("ZTI_USER_INFO_ZDATA", cursor, tripDatabase.appContext);
                                    // A decrypted value of two characters or fewer, such as "{}",
                                    // counts as absent.
                                    if (userInfos.length() > 2) {
                                        userInfosObject = AppUtils.parseJsonObject(userInfos);
                                        userInfosFound = true;
                                    }
                                }
                            } catch (Throwable th) {
                                try {
                                    cursor.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                                throw th;
                            }
                            cursor.close();
                        }
                    } catch (Throwable th3) {
                        userInfosFound = false;
                    }
                    // Fall back to an empty object when no stored user info could be read
                    if (!userInfosFound) {
                        userInfosObject = new JSONObject();
                    }
                    jsonObject.put("user_infos", userInfosObject);
                    result = new TripItemResult();
                    result.json = jsonObject.toString();
                    // Type 1 takes activity_type from the nested activities object; every other
                    // type takes the top-level transport_type.
                    result.activityType = type == 1 ? jsonObject.optJSONObject("activities").optString("activity_type") : jsonObject.optString("transport_type");

                }
                return result;
            }
            case 1: {
                String json = (String) this.target;
                // onPostExecute reads this result back as a PoiFilter; the one activity supplies
                // both the TaskCallback and the application context.
                return GuideUtilsKt.buildDownloadState(json, false, this.tripType, this.option, false, false, false, false, false, false,
                        new TaskCallback(9, (FragmentActivity) this.activity), ((FragmentActivity) this.activity).getApplicationContext());
            }
            default: {
                GuideBrowserMapActivity activity = (GuideBrowserMapActivity) this.target;
                TripDatabase tripDatabase = TripDatabase.getInstance(activity.getApplicationContext());
                // Kind 2 returns null, and its onPostExecute works only from the stored fields.
                Poi.runGuarded(this.tripType, this.option, true, tripDatabase);
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        Object obj2 = this.activity;
        switch (this.kind) {
            case 0: {
                TripItemResult result = (TripItemResult) obj;
                FragmentActivity activity = (FragmentActivity) obj2;
                // Nothing is shown once the activity is unavailable or case 0 produced no result.
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity) || result == null) {
                    break;
                }
                String resultJson = result.json;
                String resultType = result.activityType;
                GuideHelpers.showTransportDialog(resultJson, resultType, option, activity.getSupportFragmentManager(), activity.getApplicationContext());
                return;
            }
            case 1: {
                PoiFilter POI = (PoiFilter) obj;
                FragmentActivity activity = (FragmentActivity) obj2;
                // Because && binds tighter than ||, the eight flag checks form one condition. The
                // worker is skipped when the filter is missing, fully loaded, or has every flag
                // set. It starts when at least one flag is false, for example hasPrice false with
                // the rest true.
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity) ||
                        POI == null ||
                        POI.isFullyLoaded() ||
                        POI.hasDescription &&
                                POI.hasRoomMap &&
                                POI.hasPrice &&
                                POI.hasWebLink &&
                                POI.hasEditorial &&
                                POI.hasEditorialPhotos &&
                                POI.hasNumbers &&
                                POI.isComplete) {
                    break;
                }
                String json = (String) this.target;
                GuideUtilsKt.startDownloadWorker(this.tripType, activity.getApplicationContext(), json, false);
                return;
            }
            default: {
                GuideBrowserMapActivity browserMapActivity = (GuideBrowserMapActivity) this.target;
                if (GuideUtilsKt.isFragmentActivityUnavailable(browserMapActivity)) {
                    return;
                }
                // The accommodation-genius source opens the itinerary genius screen; every other
                // source posts the navigation task instead.
                if ((BrowseSource) obj2 == BrowseSource.ACCOMMODATION_GENIUS) {
                    ItineraryGeniusActivity.launchGenius(browserMapActivity);
                    return;
                }
                NavigationHelper.postTask(browserMapActivity);
                return;
            }
        }
    }
}
