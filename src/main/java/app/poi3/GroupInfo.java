/*
 * Reads and stores the current user's travel group. buildQuery selects the group columns under
 * ZGROUPINFO_ aliases, fromCursor maps one row to a GroupInfo, and loadCurrent chains them with
 * the user's share id and returns the first row or null. saveFromJson goes the other way: it
 * parses the first object of a server array through parseJson, reports the group to analytics,
 * saves it and downloads its picture when no local copy exists.
 */
package app.poi3;

import android.content.Context;
import android.database.Cursor;

import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.utils.StoragePaths;
import app.model.GroupData;
import app.playback.metrics.HttpCalls;
import app.tasks.SqlBuilder;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.DeviceInfo;
import app.util2.UserPreferences;

import com.bumptech.glide.d_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velbevik.MtripApplication;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupInfo extends GroupData {
    /** Display flags of the group; -1 leaves them to the itinerary's display_flags. */
    public int flags = -1;

    /**
     * Only the id is set; every other field keeps the GroupData default until fromCursor fills it.
     */
    public GroupInfo(int i) {
        this.id = i;
    }

    /**
     * Reads the aliased columns produced by buildQuery, so the two must keep the same alias names.
     * Null strings become "", pictureUrl is also passed through urlOrEmpty, groupContacts may stay
     * null, and canReviewActivities is true only when the column holds exactly 1.
     */
    public static GroupInfo fromCursor(Cursor cursor) {
        GroupInfo groupInfo = new GroupInfo(d_2.getInt("ZGROUPINFO_ZGROUPID", cursor));
        groupInfo.name = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_ZNAME", cursor), "");
        groupInfo.phone = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zphone", cursor), "");
        groupInfo.email = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zemail", cursor), "");
        groupInfo.website = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zwebsite", cursor), "");
        groupInfo.description = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zdescription", cursor), "");
        groupInfo.pictureUrl = AppUtils.urlOrEmpty(AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zpictureurl", cursor), ""));
        groupInfo.idShare = d_2.getInt("ZGROUPINFO_zidshare", cursor);
        groupInfo.address1 = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zaddress1", cursor), "");
        groupInfo.address2 = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zaddress2", cursor), "");
        groupInfo.city = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zcity", cursor), "");
        groupInfo.country = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zcountry", cursor), "");
        groupInfo.zip = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zzip", cursor), "");
        groupInfo.forwardEmail = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_zforward_email", cursor), "");
        groupInfo.canReviewActivities = d_2.getInt("ZGROUPINFO_ZHAS_REVIEW_ACTIVITIES", cursor) == 1;
        groupInfo.corporateId = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_ZCORPORATEID", cursor), "");
        groupInfo.officeId = AppUtils.nonNullOr(d_2.getString("ZGROUPINFO_ZOFFICEID", cursor), "");
        groupInfo.groupContacts = d_2.getString("ZGROUPINFO_ZGROUPCONTACTS", cursor);
        d_2.getInt("CURRENT_TRAVEL_GROUP_ID", cursor);
        return groupInfo;
    }

    /**
     * The subquery picks the group of the trip whose role relation has zismain=1 as
     * CURRENT_TRAVEL_GROUP_ID. Rows match when their id equals that positive value, and, when i is
     * greater than 0, a zgroupinfo.zuser clause built from i is added with OR, so the user's own
     * groups match too. The ORDER BY ranks the current travel group 1 and everything else 10,
     * putting it first. With i = 0 only the current group can match.
     */
    public static Cursor buildQuery(int i, BaseDao baseDao) {
        return baseDao.rawQuery(com.google.android.gms.internal.firebase_auth_api.a_2.u("SELECT ZGROUPINFO.ZGROUPID as ZGROUPINFO_ZGROUPID, ZGROUPINFO.ZNAME as ZGROUPINFO_ZNAME, ZGROUPINFO.zphone as ZGROUPINFO_zphone, ZGROUPINFO.zemail as ZGROUPINFO_zemail, ZGROUPINFO.zwebsite as ZGROUPINFO_zwebsite, ZGROUPINFO.zdescription as ZGROUPINFO_zdescription, ZGROUPINFO.zpictureurl as ZGROUPINFO_zpictureurl, ZGROUPINFO.zidshare as ZGROUPINFO_zidshare, ZGROUPINFO.zaddress1 as ZGROUPINFO_zaddress1, ZGROUPINFO.zaddress2 as ZGROUPINFO_zaddress2, ZGROUPINFO.zcity as ZGROUPINFO_zcity, ZGROUPINFO.zcountry as ZGROUPINFO_zcountry, ZGROUPINFO.zzip  as ZGROUPINFO_zzip, ZGROUPINFO.zforward_email  as ZGROUPINFO_zforward_email, ZGROUPINFO.ZHAS_REVIEW_ACTIVITIES  as ZGROUPINFO_ZHAS_REVIEW_ACTIVITIES, ZGROUPINFO.ZGROUPCONTACTS  as ZGROUPINFO_ZGROUPCONTACTS, ZGROUPINFO.ZOFFICEID  as ZGROUPINFO_ZOFFICEID, ZGROUPINFO.ZCORPORATEID  as ZGROUPINFO_ZCORPORATEID", ", (  SELECT zvoyage.ZGROUPID  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  ) as CURRENT_TRAVEL_GROUP_ID ", " FROM ZGROUPINFO WHERE ", new StringBuilder(" CURRENT_TRAVEL_GROUP_ID>0 and zgroupinfo.zgroupid=CURRENT_TRAVEL_GROUP_ID ").append(i > 0 ? SqlBuilder.concat(i, " or zgroupinfo.zuser=") : "").toString(), " order by ").append(" case when CURRENT_TRAVEL_GROUP_ID>0  AND zgroupinfo.zgroupid = CURRENT_TRAVEL_GROUP_ID  then 1 else 10 end asc ").toString(), null);
    }

    /**
     * Returns null when the cursor is null, has no row or anything throws; the cursor is closed on
     * each of these paths and after a successful read.
     */
    public static GroupInfo loadCurrent(BaseDao baseDao) {
        try {
            Cursor cursor = buildQuery(UserPreferences.getShareId(baseDao.appContext), baseDao);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        GroupInfo groupInfo = fromCursor(cursor);
                        cursor.close();
                        return groupInfo;
                    }
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    /**
     * Does nothing for a null array or a null first element; later elements are ignored. Any
     * throwable is swallowed, so steps already done, such as setting the analytics group, stay in
     * place when a later step fails.
     */
    public static void saveFromJson(JSONArray jsonArray, int i, BaseDao baseDao) {
        if (jsonArray != null) {
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            if (jsonObject != null) {
                try {
                    Context context = baseDao.appContext;
                    boolean z = DeviceInfo.getInstance(context).isTablet;
                    GroupData parsed = parseJson(jsonObject, i, z);
                    Analytics.setAccountGroup(parsed.id, context);
                    String str = parsed.name;
                    Analytics.checkInit(context);
                    FirebaseAnalytics firebaseAnalytics = ((MtripApplication) context.getApplicationContext()).analytics;
                    if (firebaseAnalytics != null) {
                        // A blank name is sent as null rather than as an empty string.
                        firebaseAnalytics.setUserProperty("account_group_name", AppUtils.isBlank(str) ? null : str);
                    }
                    GuideDataStore.getInstance(context).saveItemSafely(parsed, true);
                    if (!AppUtils.isBlank(parsed.pictureUrl)) {
                        // The picture is stored under the graphics directory by the file name
                        // taken from its URL, and is downloaded only when that file does not exist
                        // yet.
                        String path = StoragePaths.getInstance(context).graphicsDir() + "/" + AppUtils.getFileNameFromUrl(parsed.pictureUrl);
                        if (!new File(path).exists()) {
                            HttpCalls.downloadOk(parsed.pictureUrl, path);
                        }
                    }
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * Missing string keys give "" through optString, except language_code, which gives "en".
     * Missing group_id or id give -1. z chooses the
     * larger picture; saveFromJson passes the tablet flag.
     */
    public static GroupData parseJson(JSONObject jsonObject, int i, boolean z) {
        // Builds a plain GroupData rather than a GroupInfo; position records the caller's i and is
        // not read from the JSON.
        GroupData groupInfo = new GroupData();
        groupInfo.groupContacts = jsonObject.optString("group_contacts");
        groupInfo.position = i;
        groupInfo.address1 = jsonObject.optString("address1");
        groupInfo.address2 = jsonObject.optString("address2");
        groupInfo.id = AppUtils.optIntOr(-1, "group_id", jsonObject);
        groupInfo.idShare = AppUtils.optIntOr(-1, "id", jsonObject);
        groupInfo.city = jsonObject.optString("city");
        groupInfo.country = jsonObject.optString("country");
        groupInfo.description = jsonObject.optString("description");
        groupInfo.email = jsonObject.optString("email");
        groupInfo.website = jsonObject.optString("website");
        groupInfo.forwardEmail = jsonObject.optString("forward_email");
        groupInfo.zip = jsonObject.optString("zip");
        groupInfo.name = jsonObject.optString("name");
        groupInfo.phone = jsonObject.optString("phone");
        groupInfo.officeId = jsonObject.optString("office_id");
        groupInfo.corporateId = jsonObject.optString("corporate_id");
        // optBoolean gives false when the key is missing or not a boolean.
        groupInfo.canReviewActivities = jsonObject.optBoolean("can_review_activities");
        groupInfo.language = jsonObject.optString("language_code", "en");
        // Prefer the double-resolution picture when requested and available
        groupInfo.pictureUrl = AppUtils.urlOrEmpty(z && !AppUtils.isBlank(jsonObject.optString("picture_big_x2")) ? jsonObject.optString("picture_big_x2") : jsonObject.optString("picture_big"));
        return groupInfo;
    }
}
