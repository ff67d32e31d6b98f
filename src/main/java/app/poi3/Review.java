/*
 * Reads and updates user reviews of points of interest stored in SQLite tables. queryReviewsForPoi
 * builds the joined query for one POI, and findReview maps its first row into a Review.
 * getUnsuggestedReviewsJson collects the reviews of a city's POIs that are not yet flagged as
 * suggested. markSuggested then sets that flag on the same set of rows, so calling the two in that
 * order keeps the next collection from returning them again. toJson gives the payload for one
 * review.
 */
package app.poi3;

import android.content.ContentValues;
import android.database.Cursor;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.locale.UserPrefs;
import app.util2.UserPreferences;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.firebase_auth_api.a_2;

import java.time.OffsetDateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Review {
  public String language;
  public OffsetDateTime createdAt;
  public String localId;
  public String reviewText;
  public String reviewTitle;
  public boolean showRating;
  public int poiId;
  public float rating;
  public String poiName;

  /**
   * The review, rating and subject-config columns come from LEFT JOINs, so they are null when no
   * match exists; the caller owns the returned cursor and must close it.
   */
  public static Cursor queryReviewsForPoi(int poiId, BaseDao dao) {
    StringBuilder b1 = new StringBuilder(" SELECT ");
    String s = "  AS ZREVIEW_ZNAME,ZREVIEW.ZTEXT AS ZREVIEW_ZTEXT,";
    s += "ZUSERRATING.ZRATING AS ZR_ZRATING,ZREVIEW.ZCREATEDAT AS ZCREATEDAT,ZREVIEW.ZIDLOCAL AS ZR_ZIDLOCAL,ZREVIEW.ZLANGUAGE AS ZR_ZLANGUAGE, ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING";
    s += " FROM ZPOI  left join zguide ON zguide.zisselected=1 ";
    a_2.z("POITRANSLATION.ZNAME", "ZPOI.zname", s, b1);
    b1.append(BaseDao.poiTranslationJoin("ZPOI.zidmtrip", UserPrefs.getLanguageCode(dao.appContext)));
    // Only reviews with zidmtrip -1 that match the POI on all three id columns are joined, and the
    // subject-config join also depends on the guide joined with zisselected=1.
    b1.append(" LEFT JOIN ZREVIEW ON  ZREVIEW.ZPOI = ZPOI.ZIDMTRIP and ZREVIEW.ZPOIIDSHARE=ZPOI.ZIDSHARE  and ZREVIEW.ZPOIIDLOCAL=ZPOI.ZIDLOCAL  and ZREVIEW.zidmtrip=-1 LEFT JOIN ZUSERRATING ON ZUSERRATING.ZPOI=ZPOI.Z_PK  LEFT JOIN ZSUBJECTCONFITEM ON zpoi.zsubject = ZSUBJECTCONFITEM.ZSUBJECT  AND ZSUBJECTCONFITEM.ZSUBJECTCONF = ZGUIDE.ZSUBJECTCONF  ");
    // poiId is an int, so it is appended directly without quoting.
    b1.append("WHERE ZPOI.Z_PK =").append(poiId);
    Cursor c = dao.rawQuery2(b1.toString(), null);
    return c;
  }

  public static JSONArray getUnsuggestedReviewsJson(String sku, String iphonePoiId, BaseDao dao) {
    JSONArray json = new JSONArray();
    // The cursor indices 0 to 2 used below follow this order.
    String[] columns = new String[]{"ZREVIEW.ztext", "ZREVIEW.zname", "ZPOI.zidmtrip"};
    // Quotes in the SKU are doubled so it stays inside its SQL literal
    String where = " zcity.ZSKU = '" + String.valueOf(sku).replace("'", "''")
        + "' AND ZREVIEW.zidmtrip=-1  AND zreview.zalreadysuggested=0  AND ZPOI.zidmtrip>0";

    try (final Cursor cursor = dao.buildSelect("ZREVIEW",
        " LEFT JOIN ZPOI ON zreview.ZPOI=ZPOI.zidmtrip LEFT JOIN zcity ON ZPOI.ZCITY=ZCITY.ZIDMTRIP", columns,
        where, null, null)) {
    var poiStr = UserPreferences.getInstance(dao.appContext).loadUserData(dao.appContext);
      while (cursor != null && cursor.moveToNext()) {
        try {
          var review = new Review();
          review.reviewText=cursor.getString(0);
          // The name comes from the loaded user data rather than from column 1, so every entry in
          // the array gets the same name.
          review.poiName = poiStr.displayName;
          review.poiId = cursor.getInt(2);
          // A row whose JSON fails is skipped; any other failure ends the loop, and the entries
          // gathered so far are still returned.
          json.put(new JSONObject(review.toJson(iphonePoiId)));
        } catch (JSONException e) {
          // Ignore
        }
      }
    } catch (Exception ex) {
      // Ignore
    }
    return json;
  }



  public static Review findReview(int poiId, TripDatabase database) {

    // try-with-resources closes the cursor on every exit, including the returns inside the block.
    try (Cursor cursor=  queryReviewsForPoi(poiId, database)){
      if (cursor == null) return null;
      // Only the first row is read; with no row, or on any Throwable, the method falls through to
      // return null.
      if (cursor.moveToFirst()) {

        Review review = new Review();
        review.reviewTitle = d_2.getString("ZREVIEW_ZNAME", cursor);
        review.reviewText = d_2.getString("ZREVIEW_ZTEXT", cursor);
        review.rating = d_2.getFloat("ZR_ZRATING", cursor);
        review.createdAt = AppHelper.toUtcDateTime(d_2.getLong("ZCREATEDAT", cursor));
        review.localId = d_2.getString("ZR_ZIDLOCAL", cursor);
        review.language = d_2.getString("ZR_ZLANGUAGE", cursor);
        review.showRating = d_2.isRatingShown(cursor);
        return review;
      }
    } catch (Throwable th) {
    }
    return null;
  }

  public static void markSuggested(String sku, BaseDao dao) {
    ContentValues values = new ContentValues();
    values.put("zalreadysuggested", "1");

    // Quotes in the SKU are doubled so it stays inside its SQL literal
    String where = "zreview.zidmtrip=-1 AND zreview.zalreadysuggested=0 "
        + " AND zreview.ZPOI IN ( SELECT ZPOI.ZIDMTRIP FROM ZREVIEW LEFT JOIN ZPOI ON zreview.ZPOI=ZPOI.zidmtrip "
        + "LEFT JOIN zcity ON ZPOI.ZCITY=ZCITY.ZIDMTRIP WHERE ZPOI.ZIDMTRIP>0 AND zcity.ZSKU ='"
        + String.valueOf(sku).replace("'", "''") + "')";
    // The where clause repeats the filters of getUnsuggestedReviewsJson, so the rows that method
    // returned for this SKU are the ones flagged here.
    dao.update2("ZREVIEW", where, values, null);
  }

  /**
   * Android's org.json drops a key whose value is null, so a missing name, text or iphonePoiId is
   * left out of the output.
   */
  public final String toJson(String iphonePoiId) {
    JSONObject json = new JSONObject();
    try {
      json.put("poi_id", poiId);
      json.put("name", poiName);
      json.put("text", reviewText);
      json.put("iphone_poi_id", iphonePoiId);
    } catch (JSONException e) {
      // put fails only for a non-finite number, which none of these values is
    }
    return json.toString();
  }
}
