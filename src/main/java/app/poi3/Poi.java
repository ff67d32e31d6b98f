package app.poi3;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.location.GeoPoint;
import app.parcel.ParcelCreator;
import app.poi.PictureRecord;
import app.tasks.SqlBuilder;
import app.text.StringBuilders;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import com.globus.cosmos.guides.R;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.list.Identifiable;

public class Poi extends GeoPoint
   implements Parcelable, Identifiable {

   public static final Parcelable.Creator<Poi> CREATOR = new ParcelCreator(6);

   public int priority;
   public int tripType;
   public String sourceName;
   public int sourceId;

   public OffsetDateTime updatedAt;

   public final HashMap attributes = new HashMap<>();
   public final HashMap attributes2 = new HashMap<>();
   public final HashMap extraTags = new HashMap<>();

   public float rating = 1.0F;

   public boolean isEnabled = true;
   public int numberOfVotes = 0;
   public int priceRange = 0;
   public int selectedIndex = -1;
   public int lastIndex = -1;
   public boolean isOpenNow = false;
   public boolean hasTourPass = false;
   public boolean hasBookingInfo = false;
   public int tripId = 0;
   public int shareId = -1;
   public boolean isLoaded = false;
   public String bookingUrl = null;
   public String localizedName = null;
   public String cachedDescription = null;
   public ArrayList entries = new ArrayList<>();
   public ArrayList closingRules = new ArrayList<>();

   public int primaryKey;
   public String name;
   public String subjectType;
   public String pictureName;
   public String categoryName;
   public String symbol;
   public int subjectId;
   public int mainColor;
   public int categoryId;
   public int creatorId;
   public String creatorType;
   public boolean active;
   public boolean archived;
   public double averageRating;
   public double endLongitude;
   public String address;
   public ArrayList photoUrls;

   public int chainCode1;
   public String chainCode2;
   public String address4;
   public String cityDisplay;
   public String countryName;
   public String regionName;
   public String address2;
   public String cityName;
   public String localizedDescription;
   public String cuisine;
   public String phone;
   public String address3;
   public String homepage;
   public boolean favorite;
   public String zip;
   public String municipality;
   public String email;
   public double distanceKm;
   public String distanceText;
   public boolean usedInTrip;
   public String descriptionHtml;
   public Spanned formattedDescription;
   public String facebookUrl;
   public String street;
   public String houseNo;
   public double travelDistance;
   public int cityId;
   public long createdAt;
   public int duration2;
   public boolean isPaid;
   public boolean isPrivate;
   public String cityAreaName;
   public boolean deleted;
   public boolean isActive;
   public String localId;
   public boolean alreadySuggested;
   public boolean manuallyDeleted;
   public String sourceUrl;
   public int cityId2;
   public int priority2;
   public boolean featured;
   public boolean hasReviews;
   public boolean hidden;
   public int pictureId;
   public String translatedName;
   public boolean hasReview;
   public String sourceUrl2;
   public boolean hasValidPeriod;
   public String areaName;
   public int orderIndex;
   public String cityName2;
   public String code;
   public int cityAreaId;
   public String audioUrl;
   public PictureRecord[] pictures;
   public boolean isReviewable;
   public String bookingUrl2;
   public boolean hasMetro;
   public boolean cruise;
   public int capacity;
   public String analyticsCategory;
   public Double utcOffset;
   public String citySku;

   public Poi() {
   }

   public Poi(int primaryKey) {
      this.primaryKey = primaryKey;
   }

   public Poi(Parcel in) {
      name = in.readString();
      subjectType = in.readString();
      pictureName = in.readString();
      categoryName = in.readString();
      symbol = in.readString();
      primaryKey = in.readInt();
      subjectId = in.readInt();
      mainColor = in.readInt();
      categoryId = in.readInt();
      creatorId = in.readInt();
      creatorType = in.readString();
      active = in.readInt() == 1;
      archived = in.readInt() == 1;
      latitude = in.readDouble();
      longitude = in.readDouble();
      averageRating = in.readDouble();
      endLongitude = in.readDouble();
      address = in.readString();
      photoUrls = new ArrayList<String>();
      in.readStringList(photoUrls);
   }

   public Poi(Poi that) {
      super(that);

      this.chainCode1 = that.chainCode1;
      this.chainCode2 = that.chainCode2;

      this.primaryKey = that.primaryKey;

      this.name = that.name;
      this.address4 = that.address4;
      this.cityDisplay = that.cityDisplay;
      this.countryName = that.countryName;
      this.regionName = that.regionName;
      this.address2 = that.address2;
      this.cityName = that.cityName;

      this.photoUrls = that.photoUrls;
      this.address = that.address;
      this.averageRating = that.averageRating;
      this.endLongitude = that.endLongitude;

      this.localizedDescription = that.localizedDescription;
      this.cuisine = that.cuisine;
      this.phone = that.phone;
      this.address3 = that.address3;

      this.rating = that.rating;
      this.homepage = that.homepage;

      this.pictureName = that.pictureName;
      this.favorite = that.favorite;
      this.categoryName = that.categoryName;
      this.zip = that.zip;

      this.municipality = that.municipality;
      this.numberOfVotes = that.numberOfVotes;
      this.email = that.email;
      this.distanceKm = that.distanceKm;
      this.priceRange = that.priceRange;
      this.distanceText = that.distanceText;
      this.usedInTrip = that.usedInTrip;
      this.tripId = that.tripId;
      this.descriptionHtml = that.descriptionHtml;
      this.formattedDescription = that.formattedDescription;

      this.facebookUrl = that.facebookUrl;
      this.street = that.street;
      this.houseNo = that.houseNo;
      this.travelDistance = that.travelDistance;

      this.cityId = that.cityId;
      this.createdAt = that.createdAt;
      this.duration2 = that.duration2;
      this.isPaid = that.isPaid;
      this.isPrivate = that.isPrivate;
      this.shareId = that.shareId;
      this.cityAreaName = that.cityAreaName;
      this.categoryId = that.categoryId;

      this.deleted = that.deleted;
      this.isActive = that.isActive;
      this.localId = that.localId;

      this.alreadySuggested = that.alreadySuggested;
      this.manuallyDeleted = that.manuallyDeleted;

      this.sourceUrl = that.sourceUrl;
      this.cityId2 = that.cityId2;
      this.priority2 = that.priority2;
      this.featured = that.featured;

      this.subjectId = that.subjectId;
      this.mainColor = that.mainColor;
      this.isEnabled = that.isEnabled;
      this.symbol = that.symbol;
      this.subjectType = that.subjectType;
      this.hasReviews = that.hasReviews;

      this.hidden = that.hidden;
      this.pictureId = that.pictureId;
      this.translatedName = that.translatedName;
      this.hasReview = that.hasReview;

      this.sourceUrl2 = that.sourceUrl2;
      this.hasValidPeriod = that.hasValidPeriod;
      this.isOpenNow = that.isOpenNow;
      this.hasTourPass = that.hasTourPass;
      this.hasBookingInfo = that.hasBookingInfo;
      this.areaName = that.areaName;
      this.orderIndex = that.orderIndex;
      this.cityName2 = that.cityName2;

      this.code = that.code;
      this.cityAreaId = that.cityAreaId;
      this.audioUrl = that.audioUrl;
      this.pictures = that.pictures;
      this.isReviewable = that.isReviewable;

      this.bookingUrl2 = that.bookingUrl2;
      this.hasMetro = that.hasMetro;
      this.cruise = that.cruise;
      this.capacity = that.capacity;

      this.creatorId = that.creatorId;
      this.creatorType = that.creatorType;
      this.active = that.active;

      this.analyticsCategory = that.analyticsCategory;
this.utcOffset = that.utcOffset == null?0:that.utcOffset;
      this.citySku = that.citySku;

      this.isLoaded = that.isLoaded;
   }

   public Poi(JSONObject jsonObject) {
      this.tripId = AppUtils.optIntOr(-1, "poi_id", jsonObject);
      this.homepage = jsonObject.optString("website");
      this.email = jsonObject.optString("email");
      this.houseNo = jsonObject.optString("house_no");
      this.localId = jsonObject.optString("id_local");
      this.priority2 = jsonObject.optInt("user_id");
      this.latitude = jsonObject.optDouble("latitude");
      this.longitude = jsonObject.optDouble("longitude");
      this.name = jsonObject.optString("name");
      this.phone = jsonObject.optString("phone");
      this.street = jsonObject.optString("street");
      this.subjectId = jsonObject.optInt("subject_id");
      this.isReviewable = jsonObject.optBoolean("reviewable");

      this.zip = AppUtils.nonNullOr(jsonObject.optString("zip"),"");
      this.alreadySuggested = true;
      this.cruise = jsonObject.optBoolean("from_cruise");
      this.utcOffset = jsonObject.optDouble("utc_offset");

      JSONArray picturesJA = jsonObject.optJSONArray("pictures");

      if(picturesJA != null && picturesJA.a.size() > 0) {
         this.pictures = new PictureRecord[picturesJA.a.size()];

         for (int i = 0; i < picturesJA.a.size(); i++) {
            final JSONObject obj = picturesJA.g(i);

            final PictureRecord record = new PictureRecord();
            record.id = AppUtils.optIntOr(-1, "id", obj);
            record.poiId = tripId;
            record.observationId = AppUtils.optIntOr(-1, "id", jsonObject);
            record.imageFileName = obj.optString("image_file_name");
            record.latitude = obj.optDouble("latitude");
            record.longitude = obj.optDouble("longitude");
            record.uri = obj.optString("image_path");

            // skip records that have neither a file name nor a path
            if(AppUtils.isBlank(record.imageFileName) && AppUtils.isBlank(record.uri)) {
               continue;
            }

            this.pictures[i] = record;
         }
      }
   }

   public Poi(PhotoLocation photoLocation, TripDatabase db) {
      if(photoLocation == null) {
         return;
      }

      this.primaryKey = photoLocation.primaryKey;
      this.name = photoLocation.imageFileName;
      this.latitude = photoLocation.latitude;
      this.longitude = photoLocation.longitude;

      // colour and symbol come from subject 900002
      this.subjectId = 900002;
      final SubjectItem subject = SubjectStore.loadSubject(subjectId, db);
      this.mainColor = subject.mainColor;
      this.symbol = subject.symbol;
   }

   public static Cursor queryPoisBySubject(int subjectId, String searchTerm, GeoPoint origin, boolean hasSelectedPoiTags, boolean poiPicture, BaseDao dao) {
      String[] projection = poiPicture?PoiQueries.POI_PICTURE_COLUMNS:PoiQueries.concatColumns(
         Poi.withLocationArgs(origin, PoiQueries.POI_FULL_COLUMNS));
      String languageCode = UserPrefs.getLanguageCode(dao.appContext);

      StringBuilder leftJoinBuilder = new StringBuilder()
         .append(" left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
         .append("left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf")
         .append(BaseDao.guideCityJoin())

         .append(" left join zpoi on zpoi.zcity=city.zidmtrip ")
         .append(" left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY ")
         .append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode))
         .append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode))
         .append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode))

         .append(" left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ")
         .append(" LEFT JOIN ztrip ON ztrip.zismain=1")
         .append(BaseDao.visitJoin(false, false));

      StringBuilder poiTagJoinClause = new StringBuilder()
         .append(" LEFT JOIN ZMODELTRAVELTAG ")
         .append("ON ZMODELTRAVELTAG.ZDESTINATIONID=ztrip.zidshare AND ZMODELTRAVELTAG.ZMODELIDSHARE = zpoi.zidshare ")
         .append(" and ZMODELTRAVELTAG.zmodelid = zpoi.zidmtrip ")
         .append("  AND ZMODELTRAVELTAG.zmodeltype='poi' ");

      String subjectJoin = leftJoinBuilder //
         .append(hasSelectedPoiTags?poiTagJoinClause.toString():"").toString();

      String poiPicturesJoin = new StringBuilder()
         .append(" left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
         .append("left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf")
         .append(BaseDao.guideCityJoin())
         .append(" left join zpoi on zpoi.zcity=city.zidmtrip ")
         .append(" left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY ")
         .append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode))
         .append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode))
         .append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode))
         .append(hasSelectedPoiTags?new StringBuilder()
            .append(" LEFT JOIN ztrip ON ztrip.zismain=1 ")
            .append(poiTagJoinClause.toString()).toString():"")
         .toString();

      String where = StringBuilders.of(SqlBuilder.appendToString(
            new StringBuilder(" zguide.zisselected=1 and zcategory.ZISSELECTED=1  AND ZPOI.zsubject=zsubject.zidmtrip ")
               .append(BaseDao.subjectFilter(subjectId, "zsubject.zidmtrip"))
               .append("  AND zsubject.ztype != 'free_text' "),
            !AppUtils.isBlank(searchTerm)?" AND " + BaseDao.poiSearchCondition(searchTerm):"",
            " AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0 "))
         .append(PoiQueries.sortOrder("distance", origin.latitude, origin.longitude, true, dao.appContext.getString(R.string.Others), poiPicture))
         .toString();

      Cursor cursor = dao.buildSelect("zsubject", poiPicture?poiPicturesJoin:subjectJoin, //
         projection, where, new String[0], null);
      return cursor;
   }

   public static Cursor queryPoisByLocation(String searchTerm, String sortBy, boolean ascending, Poi originPoi, BaseDao poiDb) {
      if(originPoi == null) {
         return null;
      }
      Context context = poiDb.appContext;

      CityBounds bounds = GeoUtils.toBoundingBox(originPoi, AppSettings.getInstance(context).maxDistance);

      String[] projection = Poi.withLocationArgs(originPoi, PoiQueries.POI_FULL_COLUMNS);
      String languageCode = UserPrefs.getLanguageCode(context);

      StringBuilder joinBuilder = new StringBuilder()
         .append(" left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
         .append("left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf")
         .append(BaseDao.guideCityJoin())
         .append(" LEFT JOIN ztrip ON ztrip.zismain = 1  ")
         .append(" LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.ZSUBJECT = zsubject.zidmtrip ")
         .append(" LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZPERIODTYPESUBJECT.ZPERIODTYpe ")
         .append("  LEFT JOIN ZCATEGORY ON ZCATEGORY.zsubject =zsubject.zidmtrip ")
         .append(" left join zpoi on zpoi.zcity=city.zidmtrip ").append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode))
         .append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode))
         .append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode))
         .append(" left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ")
         .append(BaseDao.visitJoin(false, true));
      String join = joinBuilder.toString();

      String boundsCondition = com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(" (ZPOI.ZLATITUDE BETWEEN ")
         .append(bounds.minLatitude).append(" AND ").append(bounds.maxLatitude)
         .append(" AND ZPOI.zlongitude BETWEEN ").append(bounds.minLongitude)
         .append(" AND "), bounds.maxLongitude, ")");

      StringBuilder whereBuilder = new StringBuilder("  ZPERIODTYPE.zidmtrip = ztrip.zcurrentperiod  AND ZPOI.zsubject =zcategory.zsubject AND zpoi.zcategory=zcategory.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 ");
      whereBuilder.append(AppUtils.isBlank(searchTerm)?"":" AND " + BaseDao.poiSearchCondition(searchTerm));
      SqlBuilder.appendAll(whereBuilder, originPoi.primaryKey > 0?" AND ZPOI.Z_PK!=" + originPoi.primaryKey:"",
         " AND zcategory.ZISSELECTED=1  AND ( ", boundsCondition, " ) ");
      String tagFilter = "";
      String where = whereBuilder.append(AppUtils.isBlank(tagFilter)?"":SqlBuilder.concat(" AND (", tagFilter, ") "))
         .append(PoiQueries.sortOrder(sortBy, originPoi.latitude, originPoi.longitude, ascending, context.getString(R.string.Others), false)).toString();

      Cursor cursor = poiDb.buildSelect("zsubject", join, projection, where, new String[0], null);
      return cursor;
   }


   public static ArrayList loadAllPois(BaseDao dao) {
      ArrayList result = new ArrayList<>();
      try (Cursor cursor = queryAll(dao)) {
         while(cursor != null && cursor.moveToNext()) {
            Poi poi = Poi.fromListCursor(cursor);
            result.add(poi);
         }
      } catch(Throwable e) {
      }
      return result;
   }


}
