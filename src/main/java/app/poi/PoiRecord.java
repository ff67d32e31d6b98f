/*
 * Maps one point-of-interest JSON record onto a row of the ZPOI SQLite table and saves its nested
 * data into related tables. Jackson fills the public fields. getInsertSql, getStatementKey and the
 * two-argument bindValues then work as a set: the SQL shape depends on whether subject is positive
 * and on which of idShare, idLocal or id identifies the row, and bindValues must fill the
 * placeholders of that same shape in the same order. The four-argument bindValues first saves the
 * child arrays and picks the recommended picture, then delegates. The static helpers work on raw
 * org.json data: insertNestedRecords saves reviews, descriptions and translations found inside
 * each record, and deleteForCitySubject deactivates one city and subject's POIs and clears their
 * child rows.
 */
package app.poi;

import app.db.binding.StatementBinder;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;
import app.sync.SyncEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.graphics.TripQueries;
import app.running.RunningState;
import app.guide.store.GuideDataStore;
import util.AppUtils;

public class PoiRecord extends SyncEntity {
    /**
     * Each statement uses IF NOT EXISTS, so the whole string can run again on a database that
     * already has these indexes; TripQueries appends further index statements for the zidmtrip,
     * zidshare and zidlocal columns.
     */
    public static final String INDEX_SQL = "CREATE INDEX IF NOT EXISTS POI_SUBJECT_ACTIVE_HIDDEN_FEATURED  ON ZPOI (zsubject,ZISACTIVE,ZHIDDEN,ZFEATURED,ZNAME,ZCATEGORY); " +
            "CREATE INDEX IF NOT EXISTS  POI_CATEGORY ON ZPOI (ZCATEGORY); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY ON ZPOI (ZCITY); " +
            "CREATE INDEX IF NOT EXISTS  POI_SUBJECT ON ZPOI (ZSUBJECT); " +
            "CREATE INDEX IF NOT EXISTS  POI_FEATURED ON ZPOI (ZFEATURED); " +
            "CREATE INDEX IF NOT EXISTS  POI_PICTURE ON ZPOI (ZPICTURE); " +
            "CREATE INDEX IF NOT EXISTS  POI_FAVORITE ON ZPOI (ZFAVORITE); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITYAREA ON ZPOI (ZCITYAREA); " +
            "CREATE INDEX IF NOT EXISTS  POI_GEOFENCE_POSITION ON ZPOI (ZGEOFENCE_POSITION); " +
            "CREATE INDEX IF NOT EXISTS  POI_ISACTIVE ON ZPOI (ZISACTIVE); " +
            "CREATE INDEX IF NOT EXISTS  POI_ISACTIVE_HIDDEN_IDMTRIP_IDSHARE_IDLOCAL ON ZPOI ( ZISACTIVE,ZHIDDEN,zidmtrip,zidshare,zidlocal);" +
            "CREATE INDEX IF NOT EXISTS  POI_HIDDEN ON ZPOI (ZHIDDEN); " +
            "CREATE INDEX IF NOT EXISTS  POI_IDSHARE ON ZPOI (ZIDSHARE);" +
            "CREATE INDEX IF NOT EXISTS  POI_IDLOCAL ON ZPOI (ZIDLOCAL);" +
            "CREATE INDEX IF NOT EXISTS  POI_NAME_NFD ON ZPOI (ZNAME_NFD);" +
            "CREATE INDEX IF NOT EXISTS  POI_NAME ON ZPOI (ZNAME);" +
            "CREATE INDEX IF NOT EXISTS  POI_city_subject_GEOFENCE_POSITION_isactive_HIDDEN ON ZPOI (zcity,zsubject,ZGEOFENCE_POSITION,zisactive,ZHIDDEN); " +
            "CREATE INDEX IF NOT EXISTS  POI_POPULARITYRANK ON ZPOI (ZPOPULARITYRANK); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_SUBJECT_IDMTRIP ON ZPOI (ZCITY,ZSUBJECT,ZIDMTRIP); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_SUBJECT ON ZPOI (ZCITY,ZSUBJECT); " +
            "CREATE INDEX IF NOT EXISTS  POI_SUBJECT_ISACTIVE_HIDDEN_FEATURED_POPULARITYRANK ON ZPOI ( zsubject,ZISACTIVE,ZHIDDEN,ZFEATURED,ZPOPULARITYRANK ); " +
            "CREATE INDEX IF NOT EXISTS  POI_FAVORITE_SUBJECT_ISACTIVE_HIDDEN ON ZPOI (zfavorite,zsubject,ZISACTIVE,ZHIDDEN );   " +
            "CREATE INDEX IF NOT EXISTS  POI_SUBJECT_ISACTIVE_CITY ON ZPOI ( zsubject,ZISACTIVE,zcity ); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_ISACTIVE_HIDDEN_IDSHARE ON ZPOI ( zcity,ZISACTIVE,ZHIDDEN ,zidshare); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_ISACTIVE_HIDDEN_IDLOCAL ON ZPOI ( zcity,ZISACTIVE,ZHIDDEN ,zidlocal); " +
            "CREATE INDEX IF NOT EXISTS  POI_IDMTRIP_ISACTIVE_IDLOCAL ON ZPOI ( ZIDMTRIP,ZISACTIVE ,zidlocal); " +
            "CREATE INDEX IF NOT EXISTS  POI_REVIEWABLE ON ZPOI ( ZREVIEWABLE); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_HIDDEN ON ZPOI ( ZCITY,ZHIDDEN); " +
            "CREATE INDEX IF NOT EXISTS  POI_IDMTRIP ON ZPOI (ZIDMTRIP);" +
            "CREATE INDEX IF NOT EXISTS  POI_SUBJECT_ISACTIVE_HIDDEN_CITY ON ZPOI (zsubject,ZISACTIVE,ZHIDDEN,ZCITY); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_ISACTIVE_HIDDEN_IDMTRIP ON ZPOI ( ZCITY,ZISACTIVE,ZHIDDEN ,ZIDMTRIP); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_SUBJECT_IDMTRIP_PICTURE ON ZPOI ( ZCITY,ZSUBJECT,ZPICTURE,ZIDMTRIP); " +
            "CREATE INDEX IF NOT EXISTS  POI_CITY_CATEGORY_ISACTIVE_HIDDEN ON ZPOI ( ZCITY,ZCATEGORY,ZISACTIVE,ZHIDDEN); " +
            "CREATE INDEX IF NOT EXISTS  POI_ISACTIVE_HIDDEN_IDMTRIP_IDSHARE_IDLOCAL_ZLATITUDE_ZLONGITUDE ON ZPOI ( ZISACTIVE,ZHIDDEN,zidmtrip,zidshare,zidlocal,zlatitude,zlongitude);" +
            TripQueries.buildCreateIndexSql("ZPOI", "zidmtrip", "zidshare", "zidlocal");
    @JsonProperty("id")
    public int id;
    /**
     * Together with idLocal and id this decides which column getInsertSql matches the existing row
     * on: ZIDSHARE when idShare is positive, else ZIDLOCAL when idLocal is not blank, else
     * ZIDMTRIP.
     */
    public int idShare;
    public String idLocal;
    public boolean reviewable;
    @JsonProperty("popularity")
    public int popularity;
    public boolean hidden;
    /**
     * Boxed so the JSON can leave it unset; bindValues writes null as 0, and isPrivate is treated
     * the same way.
     */
    public Boolean favorite;
    public int pictureId;
    public Boolean isPrivate;
    @JsonProperty("category_id")
    public int categoryId;
    @JsonProperty("OperationHour")
    public OpeningRule[] operationHour;
    @JsonProperty("Picture")
    public PictureRecord[] pictures;
    /**
     * Still bound to ZSQUAREFOOTAGE by bindValues.
     */
    @Deprecated
    @JsonProperty("square_footage")
    public long square_footage;
    @JsonProperty("city_area_id")
    public int cityAreaId;
    @JsonProperty("house_no")
    public String houseNo;
    public boolean cruise;
    @JsonProperty("latitude_end")
    public double latitude_end;
    @JsonProperty("longitude_end")
    public double longitude_end;
    @JsonProperty("zip")
    public String zip;
    @JsonProperty("utc_offset")
    public double utcOffset = 0d;
    @JsonProperty("latitude")
    public double latitude;

    @JsonProperty("longitude")
    public double longitude;
    @JsonProperty("street")
    public String street;
    @JsonProperty("municipality")
    public String municipality;
    @JsonProperty("number_of_votes")
    public int numberOfVotes;
    @JsonProperty("city")
    public int city;
    @JsonProperty("name")
    public String name;
    @JsonProperty("homepage")
    public String homepage;
    @JsonProperty("ModelSource")
    public ModelSourceRecord[] modelSource;
    @JsonProperty("visit_duration")
    public double visitDuration;
    @JsonProperty("phone")
    public String phone;
    @JsonProperty("email")
    public String email;
    @JsonProperty("rating")
    public String rating;
    @JsonProperty("subject")
    public int subject;
    @JsonProperty("price_range")
    public String priceRange;
    @JsonProperty("is_tracking")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean is_tracking;
    @JsonProperty("nb_rooms")
    public int nbRooms;
    @JsonProperty("featured")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean featured;
    @JsonProperty("PoiBookingInfo")
    public Article[] poiBookingInfo;
    @JsonProperty("TagModel")
    public TagModelRecord[] tagModel;
    @JsonProperty("PoiPriceCategory")
    public RouteFragment[] poiPriceCategory;
    @JsonProperty("NearbyPoi")
    public ProcessorBase[] nearbyPoi;

    /**
     * Jackson calls this empty constructor and then assigns the public fields, using the annotated
     * names where given.
     */
    @JsonCreator
    public PoiRecord() {
    }

    /**
     * Walks the records in the raw array and saves their nested JSON objects through
     * guideDb.saveJson, first tagging each child with its parent's id so the saved child links
     * back. Every loop and branch also checks runningState.isRunning(), so a stop request ends the
     * work between saves. A null array skips the loop, but the final delete still runs.
     */
    public static void insertNestedRecords(JSONArray modelJsonArray, RunningState runningState, GuideDataStore guideDb) throws JSONException {
        //save review
        for (int i = 0; modelJsonArray != null && i < modelJsonArray.length() && runningState.isRunning(); i++) {
            JSONObject modelJson = modelJsonArray.optJSONObject(i);
            // This id is added to each review; the description and translation branches read the
            // same value again with optInt.
            int idApi = modelJson.optInt("id");
            JSONArray reviews = modelJson.optJSONArray("Review");
            for (int j = 0; reviews != null && j < reviews.length() && runningState.isRunning(); j++) {
                JSONObject review = reviews.optJSONObject(j);
                if (review != null) {

                    // Puts the parent id under the key Attraction before saving; for example, a
                    // review inside record 42 is saved with Attraction 42.
                    review.put("Attraction", idApi);

                    guideDb.saveJson(ReviewRecord.class, review.toString());
                }

            }
            JSONObject description = modelJson.optJSONObject("Description");
            if (description != null && runningState.isRunning()) {

                description.put("Attraction", modelJson.optInt("id"));

                guideDb.saveJson(DescriptionRecord.class, description.toString());

            }
            //save hours
            JSONArray hours = modelJson.optJSONArray("OperationHour");
            for (int j = 0; hours != null && j < hours.length() && runningState.isRunning(); j++) {
                JSONObject hour = hours.optJSONObject(j);
                if (hour != null) {
                    JSONObject hourTranslation = hour.optJSONObject("Translation");
                    if (hourTranslation != null) {

                        // Hour translations link to the hour's own id under OperationHour, not to
                        // the record id.
                        hourTranslation.put("OperationHour", hour.optInt("id"));

                        guideDb.saveJson(TranslationRecord.class, hourTranslation.toString());

                    }

                }
            }
            JSONObject trl = modelJson.optJSONObject("Translation");
            if (trl != null && runningState.isRunning()) {
                trl.put("Attraction", modelJson.optInt("id"));

                guideDb.saveJson(TranslationRecord.class, trl.toString());
            }
            JSONObject cat = modelJson.optJSONObject("PoiPriceCategory");
            if (cat != null && runningState.isRunning()) {
                cat.put("PoiPriceCategory", modelJson.optInt("id"));

                guideDb.saveJson(TranslationRecord.class, cat.toString());
            }

        }
        // Runs once after the loop, even when it stopped early, and removes synced poi
        // translations (ZIDMTRIP > 0) whose model id appears as a ZPOI value in ZACCOMMODATION.
        guideDb.deleteGuide("DELETE from ztranslation  where ZTRANSLATION.ZIDMTRIP>0  and ZTRANSLATION.ZMODELTYPE='poi'  and ZMODELID in ( select  ZPOI from ZACCOMMODATION where ZPOI>0 )");
    }

    /**
     * Marks every synced POI (zidmtrip > 0) of the given city and subject inactive, then deletes
     * its pictures, booking info, hours, price categories, sources, tags and nearby links. It does
     * nothing unless both ids are at least 1.
     */
    public static void deleteForCitySubject(int city, int subject, GuideDataStore guideDb) {
        if (city >= 1 && subject >= 1) {

            // The update only deactivates rows and does not delete them, so the subquery in sub
            // still finds them for the deletes that follow. For city 5 and subject 2, every delete
            // filters on "in( select zidmtrip from zpoi where zidmtrip>0 and zcity=5 and
            // zsubject=2)".
            guideDb.deleteGuide(" update zpoi set zisactive=0  where zidmtrip>0   and zcity=" + city + " and zsubject=" + subject + "");
            String sub = "    in( select zidmtrip from zpoi    where zidmtrip>0   and zcity=" + city + " and zsubject=" + subject + ") ";
            guideDb.deleteGuide(" delete from zpicture  where zpoi " + sub + "");
            guideDb.deleteGuide(" delete from ZBOOKINGINFO  where zpoi " + sub + "");
            guideDb.deleteGuide(" delete from ZOPERATIONHOURS  where zpoi " + sub + "");
            guideDb.deleteGuide(" delete from ZPOIPRICECATEGORY  where zpoi " + sub + "");
            guideDb.deleteGuide(" delete from ZSOURCE  where  ZMODELTYPE='poi'  and  zmodelid  " + sub + "");
            guideDb.deleteGuide(" delete from ZMODELTAG  where  ZMODELTYPE='poi'  and  zmodelid  " + sub + "");
            guideDb.deleteGuide(" delete from ZNEARBYPOI  where zpoi " + sub + "");


            // Flushes guideDb's pending work once, after all eight statements have been issued.
            guideDb.flushPending();
        }
    }

    @Override
    public String getInsertSql() {
        // The same three-way choice picks the lookup values bound in bindValues, so the two must
        // stay in step.
        final String idDef = idShare > 0 ? "ZIDSHARE" : (!AppUtils.isBlank(idLocal) ? "ZIDLOCAL" : "ZIDMTRIP");
        // Because insert or replace drops the old row, the four subselects read ZALREADYSUGGESTED,
        // ZFAVORITE, ZMANUALLYDELETEDFROMTRIP and ZUSERRATING from the existing row before it is
        // replaced. The first two fall back to a bound value through coalesce when no row matches,
        // and the last two become NULL. When subject is 0 or less, ZSUBJECT is looked up in
        // ZCATEGORY by the bound id. The 46 columns take 48 placeholders, because each coalesce
        // has two.
        String insertWithFixedColumns = "insert or replace into ZPOI ( ZFEATURED,ZDURATION,ZNUMBEROFROOMS,ZMUNICIPALITY,ZRATING,ZSTREET,ZPOPULARITYRANK,ZHOUSENO,ZIDMTRIP " +
                ",ZIDSHARE ,ZIDLOCAL ,ZEMAIL,ZLATITUDE,ZLONGITUDE,ZZIP,ZCITYAREA,ZNUMBEROFVOTES,ZPHONE,ZNAME,ZPRICERANGE,ZCATEGORY,ZHOMEPAGE,ZSUBJECT,ZCITY,ZADDRESS," +
                "ZALREADYSUGGESTED," + "ZFAVORITE," + "ZMANUALLYDELETEDFROMTRIP,ZUSERRATING,ZISACTIVE,ZHIDDEN,ZPICTURE,ZSINLAT,ZSINLON ,ZCOSLAT ,ZCOSLON,ZNAME_NFD,ZREVIEWABLE ,ZISPRIVATE,ZUSERID,ZISTRACKING,ZISCRUISE ,ZSQUAREFOOTAGE ,ZUTCOFFSET ,ZLATITUDE_END,ZLONGITUDE_END) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
                (subject > 0 ? ",?" : ",(SELECT ZSUBJECT FROM  ZCATEGORY WHERE ZIDMTRIP  = ?)") + ",?,?," +
                "coalesce((SELECT ZALREADYSUGGESTED FROM ZPOI WHERE " + idDef + "  = ?),?),coalesce((SELECT ZFAVORITE FROM ZPOI WHERE " + idDef + "  = ?),?),(SELECT ZMANUALLYDELETEDFROMTRIP FROM ZPOI WHERE " + idDef + "  = ?),(SELECT ZUSERRATING FROM ZPOI WHERE " + idDef +
                "  = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        return insertWithFixedColumns;
    }

    @Override
    public final String getStatementKey() {
        // The flags follow the two choices made in getInsertSql: the subject placeholder ("1" for
        // a positive subject, "2" for the ZCATEGORY lookup) and the lookup column ("3" ZIDSHARE,
        // "4" ZIDLOCAL, "5" ZIDMTRIP).
        return com.google.android.gms.internal.firebase_auth_api.a_2.o(getClass().getName(), subject > 0 ? "1" : "2",
                idShare > 0 ? "3" : ((!AppUtils.isBlank(idLocal)) ? "4" : "5"));
    }

    @Override
    public final void bindValues(final StatementBinder s, int relId, GuideDataStore guideDb) {
        guideDb.saveItems(poiBookingInfo, this.id);
        guideDb.saveItems(modelSource, this.id);
        guideDb.saveItems(tagModel, this.id);
        guideDb.saveItems(operationHour, this.id);
        guideDb.saveItems(nearbyPoi, this.id);
        PictureRecord[] ps = this.pictures;
        // -1 marks that no picture has been seen yet; if every entry is null or the array is null,
        // recommendedId stays -1 and that is what gets bound.
        int pictureMinID = -1;
        int recommendedId = -1;
        for (int j = 0; ps != null && j < ps.length; j++) {
            if (ps[j] != null) {
                if (pictureMinID == -1) {
                    pictureMinID = ps[j].position;
                    recommendedId = ps[j].id;
                } else {
                    // The strict comparison keeps the earliest picture on ties; with positions 3,
                    // 1, 1, the second picture wins.
                    if (ps[j].position < pictureMinID) {
                        pictureMinID = ps[j].position;
                        recommendedId = ps[j].id;
                    }
                }
                // Each picture is linked to this POI before the saveItems call below.
                ps[j].poiId = this.id;
            }
        }
        guideDb.saveItems(ps, this.id);
        guideDb.saveItems(poiPriceCategory, this.id);
        bindValues(s, recommendedId);
    }

    /**
     * Binds values in exactly the order of the placeholders built by getInsertSql, so adding,
     * removing or reordering a column there needs the same change here. With id > 0 it binds 51
     * values and returns 52, the next free index.
     */
    public int bindValues(StatementBinder statement, int recommendedId) {
        int i = 0;
        statement.bindInt(++i, featured ? 1 : 0);
        // A missing or non-positive duration is stored as 30.
        statement.bindDouble(++i, visitDuration <= 0.0d ? 30d : visitDuration);
        statement.bindInt(++i, nbRooms);
        statement.bindString(++i, AppUtils.nonNullOr(municipality, ""));
        statement.bindString(++i, AppUtils.nonNullOr(rating, ""));
        statement.bindString(++i, AppUtils.nonNullOr(street, ""));
        statement.bindInt(++i, popularity);
        statement.bindString(++i, AppUtils.nonNullOr(houseNo, ""));
        // Non-positive ids are stored as -1, and idShare below is handled the same way.
        statement.bindInt(++i, id > 0 ? id : -1);
        statement.bindInt(++i, idShare > 0 ? idShare : -1);
        statement.bindString(++i, AppUtils.nonNullOr(idLocal, ""));
        statement.bindString(++i, AppUtils.nonNullOr(email, ""));
        statement.bindDouble(++i, latitude);
        statement.bindDouble(++i, longitude);
        statement.bindString(++i, AppUtils.nonNullOr(zip, ""));
        statement.bindInt(++i, cityAreaId);
        statement.bindInt(++i, numberOfVotes);
        statement.bindString(++i, AppUtils.nonNullOr(phone, ""));
        statement.bindString(++i, AppUtils.nonNullOr(name, ""));

        String pr;
        // Maps the price range label case-insensitively to a digit string; for example,
        // "Very_High" gives "4". A null or unknown label gives "0", since equalsIgnoreCase returns
        // false for null.
        if ("low".equalsIgnoreCase(priceRange)) {
            pr = "1";
        } else if ("middle".equalsIgnoreCase(priceRange)) {
            pr = "2";
        } else if ("high".equalsIgnoreCase(priceRange)) {
            pr = "3";
        } else if ("very_high".equalsIgnoreCase(priceRange)) {
            pr = "4";
        } else if ("luxury".equalsIgnoreCase(priceRange)) {
            pr = "5";
        } else {
            pr = "0";
        }
        statement.bindString(++i, pr);
        statement.bindInt(++i, categoryId);
        statement.bindString(++i, AppUtils.nonNullOr(homepage, ""));
        // Must mirror the subject placeholder choice in getInsertSql.
        if (subject > 0) {
            statement.bindInt(++i, subject);
        } else {
            // Fills the ZCATEGORY subselect placeholder, so a POI without a subject takes its
            // category's subject.
            statement.bindInt(++i, categoryId);
        }
        statement.bindInt(++i, city);
        // Builds ZADDRESS: a blank street gives "", a blank house number gives the street alone,
        // and street "Main St" with houseNo "12" gives "12 Main St".
        if (AppUtils.isBlank(street)) {
            statement.bindString(++i, "");
        } else if (AppUtils.isBlank(houseNo)) {
            statement.bindString(++i, street);
        } else {
            statement.bindString(++i, houseNo + " " + street);
        }
        // x marks the index before the six lookup values.
        int x = i;
        // The six values fill the coalesce and subselect placeholders: each lookup id is followed
        // by, or stands next to, its fallback flag. This branch checks idShare, then idLocal, then
        // id, as getInsertSql picks the lookup column.
        if (idShare > 0) {
            // After the address bind i is 25, so the six lookup values take indices 26 to 31
            // whichever branch runs.
            statement.bindInt(++i, idShare);
            statement.bindInt(++i, (favorite != null && favorite) ? 1 : 0);
            statement.bindInt(++i, idShare);
            statement.bindInt(++i, hidden ? 1 : 0);
            statement.bindInt(++i, idShare);
            statement.bindInt(++i, idShare);
        } else if (!AppUtils.isBlank(idLocal)) {
            statement.bindString(++i, idLocal);
            statement.bindInt(++i, (favorite != null && favorite) ? 1 : 0);
            statement.bindString(++i, idLocal);
            statement.bindInt(++i, hidden ? 1 : 0);
            statement.bindString(++i, idLocal);
            statement.bindString(++i, idLocal);
        } else {
            // without a share or local id the lookups match on id
            statement.bindInt(++i, id);
            statement.bindInt(++i, (favorite != null && favorite) ? 1 : 0);
            statement.bindInt(++i, id);
            statement.bindInt(++i, hidden ? 1 : 0);
            statement.bindInt(++i, id);
            statement.bindInt(++i, id);
        }
        // ZISACTIVE and ZHIDDEN are always written as 1 and 0; the hidden field only feeds a
        // coalesce fallback above.
        statement.bindInt(++i, 1);//isActive
        statement.bindInt(++i, 0);//hidden
        statement.bindInt(++i, recommendedId);//picture

        // Stores the sines and cosines of the coordinates in radians next to them; for example,
        // latitude 60 gives sin 0.866 and cos 0.5.
        final double latR = Math.toRadians(latitude);
        final double lonR = Math.toRadians(longitude);
        statement.bindDouble(++i, Math.sin(latR));
        statement.bindDouble(++i, Math.sin(lonR));
        statement.bindDouble(++i, Math.cos(latR));
        statement.bindDouble(++i, Math.cos(lonR));
        // ZNAME_NFD gets the name passed through AppUtils.removeAccents and lowercased.
        statement.bindString(++i, AppUtils.removeAccents(name).toLowerCase());
        statement.bindInt(++i, reviewable ? 1 : 0);
        statement.bindInt(++i, isPrivate != null && isPrivate ? 1 : 0);
        // A non-positive pictureId is stored as -1.
        statement.bindInt(++i, pictureId > 0 ? pictureId : -1);
        statement.bindInt(++i, is_tracking ? 1 : 0);
        statement.bindInt(++i, cruise ? 1 : 0);
        statement.bindLong(++i, square_footage);
        statement.bindDouble(++i, utcOffset);
        statement.bindDouble(++i, latitude_end);
        statement.bindDouble(++i, longitude_end);

        // After the last bind i is 48, matching the placeholder count of getInsertSql, so the
        // method returns 49.
        return i + 1;

    }

}
