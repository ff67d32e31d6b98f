/*
 * Models a point of interest as a GeoPoint with a large set of public fields, and gathers the SQL
 * that reads and writes the ZPOI table together with its guide, city, category, picture,
 * translation and visit joins. Static query methods only assemble SQL and hand back Cursors, while
 * the find, list and load wrappers walk those cursors through the from*Cursor readers into Poi
 * objects, catching failures and returning null, an empty result or whatever was read so far.
 * Instances are also built from a Parcel, by copying, from JSON or from a picture record. savePoi
 * and logPoiCreation write an edited point back. Opening-hour rules are loaded once into entries
 * by getRulesFor and then read by isOpenAt, isOpenOn, fromCursorWithOpenDay and buildDescription,
 * which keep their answers in per-instance maps or fields; clearCache drops the rule and price
 * lists and the cached description, address, transport and price strings.
 */
package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.util.SparseArray;
import app.camera.factory.MathUtils;
import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.links.ImageUrls;
import app.locale.UserPrefs;
import app.location.CityResolver;
import app.map.ui.MapViewUtils;
import app.parcel.ParcelCreator;
import app.poi3.PictureRecord;
import app.poi.PoiRecord;
import app.tasks.SqlBuilder;
import app.text.StringBuilders;
import app.trip.data.TripVisit;
import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.BundleBuilder;
import app.util2.GeoUtils;
import app.util2.UserPreferences;
import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.dao.model.container.travel.Trip;
import dates.DateUtils;
import format.MiscUtils;
import geo.GeoPoint;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import schedule.CompareResult;
import schedule.DayRangeType;
import schedule.TimePeriod;
import task.ScheduleSyncTask;
import tasks.DeleteTaskFactory;
import time.TimeUtils;
import ui.list.Identifiable;

/**
 * getId hands out primaryKey as the Identifiable id. equals and hashCode match Pois on any shared
 * id plus deleted and categoryId. areContentsTheSame additionally checks almost every display
 * field, so two equal Pois can still differ in content.
 */
public class Poi extends GeoPoint
   implements Parcelable, Identifiable {


   /**
    * Parcelable needs a public static CREATOR. writeToParcel and the Poi(Parcel) constructor must
    * keep one field order, because a Parcel is read back strictly by position.
    */
   public static final Parcelable.Creator<Poi> CREATOR = new ParcelCreator(6);

   public int priority;
   public int tripType;
   public String sourceName;
   public int sourceId;

   /**
    * Only fromCursorWithOpenDay fills this field, with the first day it finds open. When no day
    * within maxDays is open, it keeps its null default.
    */
   public OffsetDateTime updatedAt;

   /**
    * fromCursorWithOpenDay uses this map as a cache of OpenResult values keyed by OffsetDateTime
    * day. Only the branch where no rule applies to the day writes into it; later lookups for that
    * exact day reuse the stored result.
    */
   public final HashMap attributes = new HashMap<>();
   public final HashMap attributes2 = new HashMap<>();
   /**
    * isOpenAt caches its Boolean answers here. The key is the query time in epoch seconds joined
    * to the TimePeriod id with an underscore, as in "<seconds>_<id>". Two calls for the same
    * instant and period therefore share one answer until the map is discarded with the object.
    */
   public final HashMap extraTags = new HashMap<>();

   /**
    * The default is 1.0 until a cursor reader overwrites it. areContentsTheSame compares it with
    * Float.compare, so two NaN ratings count as equal there.
    */
   public float rating = 1.0F;

   public boolean isEnabled = true;
   public int numberOfVotes = 0;
   /**
    * Price level 0 to 5 as savePoi maps it: 1 low, 2 middle, 3 high, 4 very_high, 5 luxury,
    * anything else none. fromCursor and fromCursorSummary set -1 when the city SKU contains
    * "_mtrip".
    */
   public int priceRange = 0;
   /**
    * Both stay -1 unless callers set them. selectedIndex is written to slot 28 by toRowValues, and
    * areContentsTheSame compares both fields.
    */
   public int selectedIndex = -1;
   public int lastIndex = -1;
   /**
    * fromCursor fills this from the ZA_HAS_NEAR_BY column. That column is positive when another
    * active, visible POI of the same city and a listed subject lies inside the small coordinate
    * box around this POI.
    */
   public boolean isOpenNow = false;
   /**
    * fromCursor sets this when ZA_HAS_TOUR_PASS finds an active tour POI of the selected guide in
    * the same city that relates to this POI and carries tag 202.
    */
   public boolean hasTourPass = false;
   /**
    * fromCursor sets this when a ZBOOKINGINFO row exists for the POI's ZIDMTRIP with a non-empty
    * phone, website or email.
    */
   public boolean hasBookingInfo = false;
   /**
    * Most readers fill this with the row's ZIDMTRIP. It is 0 for a fresh Poi and -1 when JSON
    * lacks poi_id. savePoi copies it only when positive. getPrice and loadPriceCategories use it
    * as the key into the price-category rows.
    */
   public int tripId = 0;
   /**
    * The share id is -1 until read. savePoi and loadCategory skip values that are not above 0, and
    * equals matches on it only when it is positive.
    */
   public int shareId = -1;
   public boolean isLoaded = false;
   /**
    * getPriceDescription stores its built price-category text here. null means the text is not
    * built yet. Once the field is non-null it is returned without querying again, until clearCache
    * resets it.
    */
   public String bookingUrl = null;
   public String localizedName = null;
   /**
    * buildDescription caches its result here. The field is null until the first build and '' after
    * a build that failed; clearCache sets it back to null.
    */
   public String cachedDescription = null;
   /**
    * Holds this POI's opening-hour rules. getRulesFor fills the list only while it is empty.
    * buildDescription sorts it in place, which also fixes the order in which isOpenAt and isOpenOn
    * later walk the rules.
    */
   public ArrayList<OperationHours> entries = new ArrayList<>();
   /**
    * Holds price categories. loadPriceCategories fills the list only while it is empty, and
    * getPriceDescription turns it into text, one line per category.
    */
   public ArrayList<UrlBuilder> closingRules = new ArrayList<>();

   /**
    * The row id ZPOI.Z_PK. getId returns it, and equals matches on it when it is positive. savePoi
    * updates that row directly instead of going through the data store when the value is above 0.
    */
   public int primaryKey;
   public String name;
   public String subjectType;
   public String pictureName;
   public String categoryName;
   public String symbol;
   public int subjectId;
   /**
    * Colour as an int parsed from ZA_MAINCOLOR, which the queries take from the category colour
    * and, when that is empty, from the subject colour. Readers fall back to 0 or Color.TRANSPARENT
    * when the text cannot be parsed; both are the int 0.
    */
   public int mainColor;
   /**
    * fromDetailCursor and fromSummaryCursor fill this from ZA_ZCATEGORY_ZIDMTRIP. Most other
    * readers, savePoi and the JSON writers use categoryId2 instead. This field is the one that
    * equals and hashCode compare.
    */
   public int categoryId;
   /**
    * The cursor readers fill creatorId, creatorType and active from the visit's ZCREATORID,
    * ZCREATORTYPE and ZISLOCAL (active means ZISLOCAL == 1). hasSubject reads creatorId and
    * active.
    */
   public int creatorId;
   public String creatorType;
   public boolean active;
   public boolean archived;
   public double averageRating;
   /**
    * Together with endLatitude, this holds the ZLATITUDE_END and ZLONGITUDE_END coordinates. Only
    * loadPoi fills them from a cursor; the copy constructor and the Parcel code carry
    * endLongitude.
    */
   public double endLongitude;
   public String address;
   /**
    * The Parcel code writes and reads this as a string list. The copy constructor shares the same
    * list object, so a change made through one Poi shows in the other.
    */
   public ArrayList<String> photoUrls;

   /**
    * Parsed by fromCursor from ZACCO_ZIDMTRIP_CHAINCODE, which the SQL builds as "<accommodation
    * id>###<chain code>". chainCode1 takes the first part as an int and chainCode2 the second part
    * as text.
    */
   public int chainCode1;
   public String chainCode2;
   public String address4;
   public String cityDisplay;
   public String countryName;
   public String regionName;
   /**
    * getAddress caches its result here. Once the field is non-null it is returned as is, so a
    * change to address3, areaName or municipality shows only after clearCache resets it.
    */
   public String address2;
   /**
    * findPoiById stores the visit's ZVISIT_ZSTART_TIME in this field. In the same method,
    * localizedDescription and cuisine receive the visit's reservation code and room type.
    */
   public String cityName;
   public String localizedDescription;
   public String cuisine;
   public String phone;
   /**
    * The first segment of the ZA_ZADDRESS_PATERN column as cut by readTextField. getAddress uses
    * it as the first line of the address.
    */
   public String address3;
   public String homepage;
   public boolean favorite;
   public String zip;
   public String municipality;
   public String email;
   /**
    * fromCursorBase sets this from the ZA_ZDISTANCE column through GeoUtils.cosToDistance. It is
    * -1.0 when the row has no such column, and distanceText then stays ''.
    */
   public double distanceKm;
   public String distanceText;
   /**
    * Marks a POI that has a visit. Readers take it from ZA_ZUSEDINTRIP, as == 1 or > 0 depending
    * on the reader, and loadCategory sends it as usedInTrip.
    */
   public boolean usedInTrip;
   /** List sections (grouped browser lists): a header row, and the section a row belongs to. */
   public boolean isHeader;
   /** A header row that opens a day part (morning, afternoon...) in a trip's visit list. */
   public boolean isPeriodHeader;
   public int sectionId;
   public String sectionName;
   public int sectionPosition;
   /**
    * The HTML description from ZDESCRIPTION_ZTEXTHTML or JSON "description". logPoiCreation saves
    * it through ArticleDescription.saveDescription, and clearCache sets it to null.
    */
   public String descriptionHtml;
   public Spanned formattedDescription;
   public String facebookUrl;
   public String street;
   public String houseNo;
   public double travelDistance;
   public int cityId;
   /**
    * The creation time from ZA_ZCREATEDAT. loadCategory sends it, or DateUtils.currentTimestamp()
    * when the value is not above 0.
    */
   public long createdAt;
   public int duration2;
   public boolean isPaid;
   public boolean isPrivate;
   public String cityAreaName;
   public boolean deleted;
   public boolean isActive;
   /**
    * A local id string. savePoi generates a UUID when the point has no primary key, trip id, share
    * id or local id yet. equals matches on it, ignoring case, when it is not blank.
    */
   public String localId;
   /**
    * The JSON constructor sets this to true, and savePoi stores it as the record's favorite flag.
    */
   public boolean alreadySuggested;
   public boolean manuallyDeleted;
   /**
    * fromCursorDetail fills this with ZA_ZIDLOCAL. loadCategory sends it as id_local and toPoiJson
    * as iphone_poi_id.
    */
   public String sourceUrl;
   /**
    * The city id that savePoi and loadCategory use. logPoiCreation resolves it from the
    * coordinates when it is below 1, and fromCursorDetail falls back to the current city or to 1.
    */
   public int cityId2;
   /**
    * Filled from user_id in JSON and from ZA_ZUSERID in fromCursor; areContentsTheSame compares
    * it.
    */
   public int priority2;
   public boolean featured;
   public boolean hasReviews;
   public boolean hidden;
   public int pictureId;
   public String translatedName;
   /**
    * True when a review exists for the POI whose name is not 'me', that is when ZA_HAS_REVIEW is
    * above 0.
    */
   public boolean hasReview;
   /**
    * findPoisByTrip puts the subject translation column (ZSUBJECT_TRANSLATION) here.
    */
   public String sourceUrl2;
   /**
    * fromCursor sets this when the subject has at least one linked period type
    * (ZA_HAS_VALID_PERIOD > 0), and copies the same value to editable.
    */
   public boolean hasValidPeriod;
   public String areaName;
   /**
    * Reflects whether the POI has a visit on the trip's current day and period
    * (ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD). fromCursorSummary keeps the raw value, while
    * fromCursorBase reduces it to 1 or 0.
    */
   public int orderIndex;
   public String cityName2;
   /**
    * An image URL. findPoisWithDetails builds it from the picture id and file name, and fromCursor
    * uses the picture share URL for POIs whose ZIDMTRIP is below 1.
    */
   public String code;
   public int cityAreaId;
   /**
    * fromCursor fills this with the metro description or the joined names of nearby transport
    * POIs; clearCache sets it to null.
    */
   public String audioUrl;
   /**
    * Picture records set by the JSON constructor. Slots whose record had neither a file name nor a
    * path stay null. savePoi prefers this array over pictureName.
    */
   public PictureRecord[] pictures;
   public boolean isReviewable;
   public String bookingUrl2;
   public boolean hasMetro;
   /**
    * Set from JSON "from_cruise" and handed to the saved record by savePoi.
    */
   public boolean cruise;
   /**
    * findPoiById stores the visit's Z_PK in this field.
    */
   public int capacity;
   public String analyticsCategory;
   /**
    * This field can be null. The copy constructor and savePoi turn null into 0.0. The JSON
    * constructor stores NaN when utc_offset is missing, because optDouble returns NaN for absent
    * keys.
    */
   public Double utcOffset;
   /**
    * Holds ZCITY_ZSKU. A value containing "_mtrip" makes fromCursor and fromCursorSummary set
    * priceRange to -1.
    */
   public String citySku;
   /** The period of the visit this poi was read for, and whether that visit exists only here. */
   public int periodType;
   public boolean isLocal;

   /**
    * An empty Poi holding only field-initialiser defaults; fromJson starts from it.
    */
   public Poi() {
   }

   /**
    * A minimal Poi holding only the row id. Most cursor readers start here and then fill fields
    * from the row.
    */
   public Poi(int primaryKey) {
      this.primaryKey = primaryKey;
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them. A field added on one side must
    * be added at the same position on the other, or every later value is read from the wrong slot.
    * Booleans travel as ints, with 1 meaning true.
    */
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
      // A fresh list is created because readStringList fills an existing list rather than
      // returning a new one.
      photoUrls = new ArrayList<String>();
      in.readStringList(photoUrls);
   }

   /**
    * Copies field by field. Strings, arrays and lists are shared rather than cloned. Fields not
    * listed keep their initial values, so entries, closingRules and the open-state caches start
    * empty on the copy, selectedIndex stays -1 and bookingUrl stays null.
    */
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
// A null offset becomes 0.0, so the copy never holds null; a non-null value is unboxed by the
// conditional and boxed again.
this.utcOffset = that.utcOffset == null?0:that.utcOffset;
      this.citySku = that.citySku;

      this.isLoaded = that.isLoaded;
   }

   /**
    * Builds a user place from a JSON object. Missing strings give '' through optString, missing
    * ints 0, and missing latitude, longitude or utc_offset give NaN through optDouble. poi_id
    * falls back to -1, and alreadySuggested is set to true on every path.
    */
   public Poi(JSONObject jsonObject) {
      this.tripId = AppUtils.optIntOr(-1, "poi_id", jsonObject);
      this.homepage = jsonObject.optString("website");
      this.email = jsonObject.optString("email");
      this.houseNo = jsonObject.optString("house_no");
      this.localId = jsonObject.optString("id_local");
      this.priority2 = jsonObject.optInt("user_id");
      this.setPosition(jsonObject.optDouble("latitude"), jsonObject.optDouble("longitude"));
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

      // The array is sized to the JSON length before any filtering, so a skipped entry leaves a
      // null slot at its index. An empty or absent "pictures" key leaves pictures null.
      if(picturesJA != null && picturesJA.length() > 0) {
         this.pictures = new PictureRecord[picturesJA.length()];

         for (int i = 0; i < picturesJA.length(); i++) {
            final JSONObject obj = picturesJA.optJSONObject(i);

            final PictureRecord record = new PictureRecord();
            record.tripId = AppUtils.optIntOr(-1, "id", obj);
            record.poiId = tripId;
            record.poiId = AppUtils.optIntOr(-1, "id", jsonObject);
            // optString gives '' for a missing image_file_name or image_path. When both come back
            // blank, the check below skips the record.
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

   /**
    * Builds a map marker Poi for a photo record: the file name becomes the name and the photo's
    * coordinates the position. A null record returns a Poi that has only defaults, without the
    * subject lookup.
    */
   public Poi(app.poi3.PictureRecord photoLocation, TripDatabase db) {
      if(photoLocation == null) {
         return;
      }

      this.primaryKey = photoLocation.primaryKey;
      this.name = photoLocation.imageFileName;
      this.setPosition(photoLocation.latitude, photoLocation.longitude);

      // colour and symbol come from subject 900002
      this.subjectId = 900002;
      // The result of SubjectItem.loadSubject is read directly, so it must return a subject for
      // this id.
      final SubjectItem2 subject = SubjectItem.loadSubject(subjectId, db);
      this.mainColor = subject.mainColor;
      this.symbol = subject.symbol;
   }

   /**
    * Lists the POIs of one subject in the selected guide, nearest to origin first. poiPicture
    * switches to the lighter picture projection and join. Otherwise the full columns plus a
    * distance column are selected. hasSelectedPoiTags adds the travel-tag join. origin is read for
    * the sort in both modes, so it must not be null here, even though withLocationArgs accepts
    * null.
    */
   public static Cursor queryPoisBySubject(int subjectId, String searchTerm, GeoPoint origin, boolean hasSelectedPoiTags, boolean poiPicture, BaseDao dao) {
      String[] projection = poiPicture?PoiQueries.POI_PICTURE_COLUMNS:PoiQueries.concatColumns(
         Poi.withLocationArgs(origin, PoiQueries.POI_FULL_COLUMNS));
      String languageCode = UserPrefs.getLanguageCode(dao.appContext);

      // The full join chain for the non-picture mode: subject config, guide, the guide's city, its
      // POIs, category and the translation joins, picture, the main trip and its visits. Later
      // joins use aliases that earlier ones introduce, so the order of these appends matters.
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

      // Links each POI to the travel tags of the main trip. The clause names ztrip, so it may only
      // follow a join that brings ztrip in.
      StringBuilder poiTagJoinClause = new StringBuilder()
         .append(" LEFT JOIN ZMODELTRAVELTAG ")
         .append("ON ZMODELTRAVELTAG.ZDESTINATIONID=ztrip.zidshare AND ZMODELTRAVELTAG.ZMODELIDSHARE = zpoi.zidshare ")
         .append(" and ZMODELTRAVELTAG.zmodelid = zpoi.zidmtrip ")
         .append("  AND ZMODELTRAVELTAG.zmodeltype='poi' ");

      String subjectJoin = leftJoinBuilder //
         .append(hasSelectedPoiTags?poiTagJoinClause.toString():"").toString();

      // The picture-mode chain leaves out the picture and visit joins. ztrip is joined here only
      // together with the tag clause, because that clause is the only part of this chain that
      // refers to it.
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

      // Filters for the selected guide and category, the subject filter, subjects that are not
      // free_text, and active, visible POIs. A non-blank searchTerm adds a name search.
      // PoiQueries.sortOrder's clause follows the conditions and orders by distance from origin,
      // ascending.
      String where = StringBuilders.of(SqlBuilder.appendToString(
            new StringBuilder(" zguide.zisselected=1 and zcategory.ZISSELECTED=1  AND ZPOI.zsubject=zsubject.zidmtrip ")
               .append(BaseDao.subjectFilter(subjectId, "zsubject.zidmtrip"))
               .append("  AND zsubject.ztype != 'free_text' "),
            !AppUtils.isBlank(searchTerm)?" AND " + BaseDao.poiSearchCondition(searchTerm):"",
            " AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0 "))
         .append(PoiQueries.sortOrder("distance", origin.latitude, origin.longitude, true, dao.appContext.getString(R.string.Others), poiPicture))
         .toString();

      // zsubject is the root table. The chosen join decides whether the picture or the full
      // columns can be resolved.
      Cursor cursor = dao.buildSelect("zsubject", poiPicture?poiPicturesJoin:subjectJoin, //
         projection, where, new String[0], null);
      return cursor;
   }

   /**
    * Finds POIs around another POI inside a box built from the maxDistance setting, limited to
    * subjects whose period type is the trip's current period. It returns null when originPoi is
    * null. The origin itself is excluded only when it has a positive primary key.
    */
   public static Cursor queryPoisByLocation(String searchTerm, String sortBy, boolean ascending, Poi originPoi, BaseDao poiDb) {
      if(originPoi == null) {
         return null;
      }
      Context context = poiDb.appContext;

      // GeoUtils.toBoundingBox derives the box from originPoi and AppSettings.maxDistance; its
      // four bounds become the BETWEEN conditions below.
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

      // Besides the current-period match, a POI must belong to the subject and category of the
      // joined ZCATEGORY row and must be active and not hidden. A non-blank searchTerm adds the
      // search condition.
      StringBuilder whereBuilder = new StringBuilder("  ZPERIODTYPE.zidmtrip = ztrip.zcurrentperiod  AND ZPOI.zsubject =zcategory.zsubject AND zpoi.zcategory=zcategory.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 ");
      whereBuilder.append(AppUtils.isBlank(searchTerm)?"":" AND " + BaseDao.poiSearchCondition(searchTerm));
      // An origin with primary key 7 adds " AND ZPOI.Z_PK!=7". The selected-category condition and
      // the box condition in parentheses follow, in that order.
      SqlBuilder.appendAll(whereBuilder, originPoi.primaryKey > 0?" AND ZPOI.Z_PK!=" + originPoi.primaryKey:"",
         " AND zcategory.ZISSELECTED=1  AND ( ", boundsCondition, " ) ");
      String tagFilter = "";
      String where = whereBuilder.append(AppUtils.isBlank(tagFilter)?"":SqlBuilder.concat(" AND (", tagFilter, ") "))
         .append(PoiQueries.sortOrder(sortBy, originPoi.latitude, originPoi.longitude, ascending, context.getString(R.string.Others), false)).toString();

      Cursor cursor = poiDb.buildSelect("zsubject", join, projection, where, new String[0], null);
      return cursor;
   }


   /**
    * Reads the favorite POIs that are not yet in the trip (queryFavoritePois) into summary Pois.
    * try-with-resources accepts a null cursor, and the loop's null check then ends at once. Any
    * Throwable stops reading, and the rows read so far are returned.
    */
   public static ArrayList loadAllPois(BaseDao dao) {
      ArrayList result = new ArrayList<>();
      try (Cursor cursor = queryFavoritePois(dao)) {
         while(cursor != null && cursor.moveToNext()) {
            Poi poi = Poi.fromSummaryCursor(cursor);
            result.add(poi);
         }
      } catch(Throwable e) {
      }
      return result;
   }
    /**
     * The category ZIDMTRIP used by savePoi, toPoiJson and loadCategory (as category_id) and
     * filled by most cursor readers.
     */
    public int categoryId2;
    /**
     * Several readers set this together with rating. areContentsTheSame compares it, and
     * toRowValues writes it to slot 27 as 1 or 0.
     */
    public boolean isSelected;

    /**
     * Returns the top ten active tour POIs of the selected guide, each with its lowest price as
     * ZA_ZPRICECAT, ordered by the sort key the guide configures. The sort key lookup runs first;
     * when it yields no row or fails, popularityRank is used.
     */
    public static Cursor queryTopCategories(TripDatabase db) {
        var columns = PoiQueries.concatColumns(PoiQueries.POI_FULL_COLUMNS, "min(zpoipricecategory.zprice) AS ZA_ZPRICECAT", "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP");
        var lang = UserPrefs.getLanguageCode(db.appContext);
        var join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip " + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP",
                lang) + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY",
                lang) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",
                lang) + " LEFT JOIN zpoipricecategory ON zpoipricecategory.zpoi=zpoi.zidmtrip  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  LEFT JOIN ztrip ON ztrip.zismain=1" + BaseDao.visitJoin(
                                false,
                                false
                ) + " LEFT JOIN ZMODELTRAVELTAG ON  ZMODELTRAVELTAG.ZDESTINATIONID=ztrip.zidshare AND ZMODELTRAVELTAG.ZMODELIDSHARE = zpoi.zidshare  and ZMODELTRAVELTAG.zmodelid = zpoi.zidmtrip   AND ZMODELTRAVELTAG.zmodeltype='poi' ";
        // Sort key and direction of the selected guide; popularity ranking when none can be read.
        Object[] sort;
        // Reads the sort key name and its ascending flag. When the tour subject's default sort
        // item is missing or its id is below 1, the guide's default item is used. Only column 0,
        // the key name, is passed on to build the sort below.
        try (var cursor = db.rawQuery2(" SELECT distinct zsortkey.zsortkey  , CASE WHEN SUBJECTSORTKEYCONFITEM.ZIDMTRIP<1 OR ifnull( SUBJECTSORTKEYCONFITEM.ZIDMTRIP , '') = ''  THEN SORTKEYCONFITEMDEFAULT.ZASCEND else SUBJECTSORTKEYCONFITEM.ZASCEND end  FROM zguide  LEFT JOIN ZSORTKEYCONFITEM SORTKEYCONFITEMDEFAULT ON SORTKEYCONFITEMDEFAULT.ZSORTKEYCONF=zguide.ZSORTKEYCONF AND SORTKEYCONFITEMDEFAULT.ZDEFAULTKEY=1  LEFT JOIN zsubject ON ZSUBJECT.ztype='tour' AND zsubject.zisactive=1 LEFT JOIN ZSORTKEYCONFITEM SUBJECTSORTKEYCONFITEM ON SUBJECTSORTKEYCONFITEM.ZSORTKEYCONF=zsubject.ZSORTKEYCONF AND SUBJECTSORTKEYCONFITEM.ZDEFAULTKEY=1  LEFT JOIN zsortkey ON CASE WHEN SUBJECTSORTKEYCONFITEM.ZIDMTRIP<1 OR ifnull( SUBJECTSORTKEYCONFITEM.ZIDMTRIP , '') = ''  THEN zsortkey.zidmtrip=SORTKEYCONFITEMDEFAULT.ZSORTKEY  ELSE zsortkey.zidmtrip=SUBJECTSORTKEYCONFITEM.ZSORTKEY END  where  zguide.zisselected=1 ",
                        null
        )) {
            if (cursor != null && cursor.moveToFirst()) {
                sort = new Object[]{AppUtils.nonNullOr(cursor.getString(0), ""), cursor.getInt(1)};
            } else sort = new String[]{"popularityRank", Integer.valueOf(1).toString()};
        } catch (Throwable ignore) {
            sort = new String[]{"popularityRank", Integer.valueOf(1).toString()};
        }
        // The sort clause is built without a location. When it does not already start with "group
        // by", "group by _id " is put in front so the min() price column is computed per POI; "
        // LIMIT 10" comes last.
        var sortText = PoiQueries.sortOrderNoLocation(sort[0].toString(),
                        db.appContext.getString(R.string.Others),
                        false
        ).trim();
        return db.buildSelect("zsubject", join, columns, SqlBuilder.concat(" zguide.zisselected=1 AND ZPOI.zsubject=zsubject.zidmtrip  AND zsubject.zisactive=1 AND zsubject.ztype = 'tour'   AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0 ", !sortText.startsWith("group by") ? "group by _id " + sortText : sortText, " LIMIT 10"), new String[0], null);
    }

    /**
     * Reads the same way as loadAllPois: favorite POIs not in the trip become summary Pois, and a
     * failure returns the part read so far.
     */
    public static ArrayList listAll(BaseDao dao) {
        var list = new ArrayList();
        try (var rows = queryFavoritePois(dao)) {
            while (rows != null && rows.moveToNext()) list.add(fromSummaryCursor(rows));
        } catch (Throwable ignore) {
        }
        return list;
    }

    /**
     * Returns POIs of a subject that can be open on some day between start and end. start is moved
     * to the first moment of its day and end to the last before both become timestamps. forSearch
     * picks a lighter join and sorts with orderByForSort; otherwise the full joins and the
     * no-location sort are used.
     */
    public static Cursor queryInPeriod(int subjectId, String searchText, String sortKey, OffsetDateTime start, OffsetDateTime end, Location origin, boolean forSearch, BaseDao dao) {
        Context appContext = dao.appContext;
        var lang = UserPrefs.getLanguageCode(appContext);
        var joinTranslations = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  and zsubject.zidmtrip=zpoi.zsubject   left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",
                lang
        ) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang);
        var since = TimeUtils.toTimestamp(start.with(LocalTime.MIN));
        var until = TimeUtils.toTimestamp(end.with(LocalTime.MAX));
        // A municipality-area sort key needs the search columns; any other sort key uses the
        // picture columns plus the POI name.
        var base = MapViewUtils.isMunicipalityArea(sortKey) ? PoiQueries.POI_SEARCH_COLUMNS : PoiQueries.concatColumns(PoiQueries.POI_PICTURE_COLUMNS, PoiQueries.poiNameColumn());
        // With an origin, a distance column is added. Without one, the full columns are used
        // unless forSearch is set. For example, a null origin with forSearch false selects
        // POI_FULL_COLUMNS, and an origin with forSearch true selects base plus distance.
        var projection = origin != null ? (forSearch ? PoiQueries.withDistance(origin.getLatitude(),
                        origin.getLongitude(),
                        base
        ) : PoiQueries.withDistance(origin.getLatitude(),
                        origin.getLongitude(),
                        PoiQueries.POI_FULL_COLUMNS
        )) : !forSearch ? PoiQueries.POI_FULL_COLUMNS : base;
        // POIs without opening hours always match; others must be open on some day of the period.
        var between = SqlBuilder.finish(SqlBuilder.startWith("   (case when \n\n\n(select count(ZOPERATIONHOURS.zidmtrip) from ZOPERATIONHOURS where  ZOPERATIONHOURS.ZPOI = ZPOI.zidmtrip   )>0\nthen\n(select count(ZOPERATIONHOURS.zidmtrip) from ZOPERATIONHOURS where  ZOPERATIONHOURS.ZPOI = ZPOI.zidmtrip     AND ( (ZOPERATIONHOURS.zrangetype = 'all_year' AND ZOPERATIONHOURS.zstate != 'close') OR ((ZOPERATIONHOURS.zstartDate <= ",
                " AND ZOPERATIONHOURS.zendDate >=", until).append(since).append("))   OR (ZOPERATIONHOURS.zondate between ")
                .append(since).append(" AND "), until, ")) )>0 \nelse 1 end)\n=1");
        // Search mode joins only subject config, guide, city, category and the city-area and POI
        // translations. The conditions run: guide, subject filter, optional name search, selected
        // category, active, visible, then the opening-hours period check.
        if (forSearch) {
            var log = new StringBuilder("zguide.zisselected=1");
            log.append(BaseDao.subjectFilter(subjectId, "ZPOI.zsubject"));
            log.append(" ");
            SqlBuilder.appendAll(!AppUtils.isBlank(searchText) ? " AND " + BaseDao.poiSearchCondition(searchText) : "", " AND zcategory.ZISSELECTED=1  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ", between, log);
            log.append(PoiQueries.orderByForSort(sortKey, appContext.getString(R.string.Others), true));
            return dao.buildSelect("zsubject", joinTranslations, projection, log.toString(), new String[0], null);
        } else {
            // List mode adds category translations, pictures and visits, and ties the main trip to
            // this guide so the visit columns refer to that trip.
            var join2 = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  and zsubject.zidmtrip=zpoi.zsubject   left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY",
                    lang
            ) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",
                    lang
            ) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP",
                    lang
            ) + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  LEFT JOIN ztrip ON ztrip.zismain=1  and zguide.zidmtrip=ztrip.zguide " + BaseDao.visitJoin(false,
                    false
            );
            var log2 = new StringBuilder("zguide.zisselected=1");
            log2.append(BaseDao.subjectFilter(subjectId, "ZPOI.zsubject"));
            log2.append(" ");
            SqlBuilder.appendAll(!AppUtils.isBlank(searchText) ? " AND " + BaseDao.poiSearchCondition(searchText) : "", " AND zcategory.ZISSELECTED=1  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ", between, log2);
            // sortOrder receives -500.0 for both coordinates, the same values querySubjectPois
            // passes when it has no search point.
            log2.append(PoiQueries.sortOrder(sortKey, -500.0, -500.0, false, appContext.getString(R.string.Others), false));
            return dao.buildSelect("zsubject", join2, projection, log2.toString(), new String[0], null);

        }
    }

    /**
     * Reads up to fifty POIs that are not in the trip, not favorites and not manually deleted, and
     * whose rating is 0, as summary Pois. queryUnvisitedPois matches the id against
     * ZCATEGORY.zidmtrip.
     */
    public static ArrayList listForSubject(int subjectId, BaseDao dao) {
        var list = new ArrayList();
        try (var rows = queryUnvisitedPois(subjectId, dao)) {
            while (rows != null && rows.moveToNext()) list.add(fromSummaryCursor(rows));
        } catch (Throwable ignore) {
        }
        return list;
    }

    /**
     * Finds the first accommodation visit of the current day in the main non-template trip,
     * ordered by day and by order in period. It returns a Poi holding only that row's id and
     * coordinates, or null when there is none or the query fails.
     */
    public static Poi findAccommodation(BaseDao dao) {
        try (var cursor = dao.rawQuery2(" SELECT  ZPOI.Z_PK AS _id,ZPOI.ZLATITUDE AS ZA_ZLATITUDE,ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE FROM ztrip  left join zguide ON zguide.zisselected=1  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN = 0 AND ZPOI.zidmtrip=ZVISIT.ZPOI  AND ZPOI.zidshare=ZVISIT.zpoiidshare  AND ZPOI.zidlocal=ZVISIT.zpoiidlocal  WHERE ztrip.ZISTEMPLATE = 0 AND ztrip.zismain=1 AND zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND zperiodtype.ZISACCOMMODATION=1 ORDER BY zvisit.zdaynumber asc , ZVISIT.ZORDERINPERIOD asc  LIMIT 1 ",
                        null
        )) {
            if (cursor != null && cursor.moveToNext()) {
                var poi = new Poi(d_2.getInt("_id", cursor));
                poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
                return poi;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * year, month and day are handed to queryPoi, which reads them as Z_PK, ZIDMTRIP and share id
     * and uses the first positive one. number and primaryKey become the TripVisit's day and
     * period. The result is null when no row is found or a Throwable occurs.
     */
    public static TripVisit findSchedule(int year, int month, int day, int number, int primaryKey, TripDatabase db) {
        try (var c = queryPoi(year, month, day, db)) {
            if (c != null && c.moveToFirst()) return createSummary(number, primaryKey, c);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Returns the Z_PK of the first POI with exactly this name, or -1. Single quotes are doubled,
     * so L'Arc becomes L''Arc inside the SQL literal. A null name throws inside the resource
     * initialiser, and the catch turns that into -1.
     */
    public static int findIdByName(String name, TripDatabase db) {
        try (var cursor = db.queryTable("ZPOI", new String[]{"ZPOI.Z_PK"}, "zname = '" + name.replaceAll("'", "''") + "'", null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getInt(0);
        } catch (Throwable ignore) {
        }
        return -1;
    }

    // First segment of a "___###___"-separated value; empty when every segment is empty.
    public static String readTextField(String column, Cursor cursor) {
        // For example, '12 Main St___###___5 Side St' returns '12 Main St'. The four literals are
        // values made only of separators, meaning two to five empty addresses, and they return ''.
        // A null column becomes '' before the checks.
        var raw = AppUtils.nonNullOr(d_2.getString(column, cursor), "");
        if (!"___###___".equalsIgnoreCase(raw) && !"___###______###___".equalsIgnoreCase(raw) && !"___###______###______###___".equalsIgnoreCase(raw) && !"___###______###______###______###___".equalsIgnoreCase(raw)) {
            try {
                // When the first address is empty but a later one is not, '' is still returned,
                // because only segment 0 is used. With more empty segments than the listed
                // literals, split drops the trailing empty strings and leaves an empty array, and
                // the caught index error also gives ''.
                return raw.split("___###___")[0];
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    /**
     * The id goes to queryPoiDetails(int, BaseDao), which matches it against ZPOI.Z_PK. Negative
     * ids return null at once, and a missing row or a failure also gives null.
     */
    public static Poi findByTrip(int tripId, TripDatabase db) {
        if (tripId < 0) return null;
        try (var cursor = queryPoiDetails(tripId, db)) {
            if (cursor != null && cursor.moveToFirst()) {
                var poi = new Poi(cursor.getInt(0));
                poi.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
                poi.shareId = d_2.getInt("ZA_ZIDSHARE", cursor);
                // These positional reads depend on that query's projection order: 0 Z_PK, 1 and 2
                // latitude and longitude, 9 subject colour, 10 subject symbol, 11 subject type, 12
                // city. Reordering the column array there shifts the values read here.
                poi.setPosition(cursor.getDouble(1), cursor.getDouble(2));
                poi.name = d_2.getString("ZA_ZNAME", cursor);
                poi.rating = d_2.getRating(cursor);
                poi.isSelected = d_2.isRatingShown(cursor);
                poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                // This is the subject's own ZCOLOR, not the category-first ZA_MAINCOLOR that other
                // readers use; unparsable text gives 0.
                poi.mainColor = AppUtils.parseColorOr(0, cursor.getString(9));
                poi.symbol = cursor.getString(10);
                poi.subjectType = cursor.getString(11);
                poi.cityId2 = cursor.getInt(12);
                poi.isReviewable = d_2.getInt("ZA_REVIEWABLE", cursor) == 1;
                poi.hasReview = d_2.getInt("ZA_HAS_REVIEW", cursor) > 0;
                return poi;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Loads the name, ids, category names, first address line and picture file name for one Z_PK.
     * translatedName falls back to name, and pictureName to '', when their columns are null. The
     * result is null when there is no row or the query fails.
     */
    public static Poi findDetails(int poiId, BaseDao dao) {
        try (var c = queryPoiTranslations(poiId, dao)) {
            if (c != null && c.moveToFirst()) {
                var poi = new Poi(poiId);
                poi.name = d_2.getString("ZA_ZNAME", c);
                poi.tripId = d_2.getInt("ZA_ZIDMTRIP", c);
                poi.localId = d_2.getString("ZA_ZIDLOCAL", c);
                poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", c);
                poi.analyticsCategory = d_2.getString("analytics_zcategory_zname", c);
                poi.translatedName = AppUtils.nonNullOr(d_2.getString("ZA_ZNAME_TRADUCTION", c), poi.name);
                poi.address3 = readTextField("ZA_ZADDRESS_PATERN", c);
                poi.pictureName = AppUtils.nonNullOr(d_2.getString("ZPICTURE_ZIMAGEFILENAME", c), "");
                return poi;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Reads the accommodation POIs visited in the main trip, only those of the current day when
     * withTrip is true. Each row becomes a Poi with position, ids, rating, category, subject,
     * picture, colour and symbol.
     */
    public static ArrayList listFiltered(boolean excludeDeleted, boolean withTrip, CityBounds bounds, BaseDao dao) {
        var list = new ArrayList();
        try (var cursor = queryTripRatedPois(withTrip, dao)) {
            while (cursor != null && cursor.moveToNext()) {
                var poi = new Poi(d_2.getInt("_id", cursor));
                poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
                poi.name = d_2.getString("ZA_ZNAME", cursor);
                poi.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
                poi.rating = d_2.getRating(cursor);
                poi.isSelected = d_2.isRatingShown(cursor);
                poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                poi.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
                poi.subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
                poi.pictureName = d_2.getString("ZA_ZPICTURE", cursor);
                poi.mainColor = AppUtils.parseColorOr(0, d_2.getString("ZA_MAINCOLOR", cursor));
                poi.symbol = d_2.getString("ZSYMBOL", cursor);
                // A POI outside bounds is dropped only when excludeDeleted is true and bounds is
                // not null; in every other case all rows are kept.
                if (excludeDeleted && bounds != null && !bounds.containsPoint(poi)) {
                    continue;
                }
                list.add(poi);
            }
        } catch (Throwable ignore) {
        }
        return list;
    }
    /**
     * loadPoi fills this from ZA_ZLATITUDE_END, next to endLongitude.
     */
    public double endLatitude;
    /**
     * loadPoi fills this from the ZVISIT_ZCOMMENTS column, read together with the app context.
     */
    public String visitComments;
    /**
     * The duration from ZA_ZDURATION. areContentsTheSame compares it with Double.compare.
     */
    public double duration;
    /**
     * loadPoi fills this from ZA_ZNUMBEROFROOMS.
     */
    public int numberOfRooms;
    public String extraInfo;

    // ########################--------Inizio metodi statici per DB---------#######################################################################################################################

    public static Poi loadPoi(int poiId, BaseDao dao){
        // Loads the detail view of one POI by Z_PK, with names, description and the visit comment
        // of the trip's current day and period. Negative ids return null, and any failure also
        // returns null instead of a partly filled Poi.
        if (poiId < 0) {
            return null;
        }
        try{
            Context context = dao.appContext;
            String languageCode = UserPrefs.getLanguageCode(context);
            String locale = AppSettings.getLanguage(context);
            try(Cursor cursor = queryPoiDetails(poiId, languageCode, locale, dao)){
                if (cursor != null && cursor.moveToFirst()) {
                    Poi result = new Poi(com.bumptech.glide.d_2.getInt("_id", cursor));
                    result.priceRange = com.bumptech.glide.d_2.getInt("ZA_ZPRICERANGE", cursor);
                    result.tripId = com.bumptech.glide.d_2.getInt("ZA_ZIDMTRIP", cursor);
                    result.shareId = com.bumptech.glide.d_2.getInt("ZA_ZIDSHARE", cursor);
                    double lat = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
                    double lon = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
                    result.setPosition(lat, lon);
                    result.zip = com.bumptech.glide.d_2.getString("ZA_ZZIP", cursor);
                    result.street = com.bumptech.glide.d_2.getString("ZA_ZSTREET", cursor);
                    result.houseNo = com.bumptech.glide.d_2.getString("ZA_ZHOUSE_NUMBER", cursor);
                    result.phone = com.bumptech.glide.d_2.getString("ZA_ZPHONE", cursor);
                    result.rating = com.bumptech.glide.d_2.getRating(cursor);
                    result.isSelected = com.bumptech.glide.d_2.isRatingShown(cursor);
                    result.name = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor);
                    result.pictureName = com.bumptech.glide.d_2.getString("ZA_ZPICTURE", cursor);
                    result.isPrivate = com.bumptech.glide.d_2.getInt("ZA_ZISPRIVATE", cursor)==1;
                    result.favorite = com.bumptech.glide.d_2.getInt("ZA_ZFAVORITE", cursor)==1;
                    result.categoryId2 = com.bumptech.glide.d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
                    result.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    // The colour falls back to Color.TRANSPARENT here, while other readers use 0;
                    // both are the int 0.
                    result.mainColor=AppUtils.parseColorOr(Color.TRANSPARENT, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor));
                    result.symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
                    result.subjectType=com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE",cursor);
                    result.zip = com.bumptech.glide.d_2.getString("ZA_ZZIP", cursor);
                    result.municipality = com.bumptech.glide.d_2.getString("ZA_ZMUNICIPALITY", cursor);
                    // The query read here selects '' as ZCATEGORYTRANSLATION_zname, so the blank
                    // check sends each row to the ZCATEGORY_ZNAME column.
                    String catName=com.bumptech.glide.d_2.getString("ZCATEGORYTRANSLATION_zname",cursor);
                    if(AppUtils.isBlank(catName)){
                        catName=com.bumptech.glide.d_2.getString("ZCATEGORY_ZNAME",cursor);
                    }
                    result.categoryName = catName;
                    result.cityId2 = com.bumptech.glide.d_2.getInt("ZA_ZCITY", cursor);
                    result.cityAreaId = com.bumptech.glide.d_2.getInt("ZA_ZCITYAREA", cursor);
                    result.email = com.bumptech.glide.d_2.getString("ZA_ZEMAIL", cursor);
                    result.address3 = readTextField("ZA_ZADDRESS_PATERN", cursor);
                    result.localId = com.bumptech.glide.d_2.getString("ZA_ZIDLOCAL", cursor);
                    // ZA_ZUSEDINTRIP is 1 when the visit join found a visit row for this POI, and
                    // 0 otherwise.
                    result.usedInTrip = com.bumptech.glide.d_2.getInt("ZA_ZUSEDINTRIP", cursor)==1;
                    result.homepage= com.bumptech.glide.d_2.getString("ZA_ZHOMEPAGE", cursor);
                    result.numberOfVotes= com.bumptech.glide.d_2.getInt("ZA_ZNUMBEROFVOTES", cursor);
                    result.numberOfRooms = com.bumptech.glide.d_2.getInt("ZA_ZNUMBEROFROOMS", cursor);
                    result.endLatitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE_END", cursor);
                    result.endLongitude= com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE_END", cursor);
                    result.visitComments= com.bumptech.glide.d_2.getDecryptedString("ZVISIT_ZCOMMENTS",cursor,context);
                    result.descriptionHtml = com.bumptech.glide.d_2.getString("ZDESCRIPTION_ZTEXTHTML", cursor);
                    return result;
                }
            }
        }catch(Throwable ex){
        }
        return null;
    }

    // Cursore con i dati del POI e della sua visita nel viaggio principale
    public static Cursor queryPoiVisit(int poiId, int tripId, int visitId, TripDatabase tripDb) {
        // tripId and visitId go to visitCommentsSql as day number and period type; values that are
        // not above 0 make it use the trip's current day and period. The row also carries the
        // reservation code, room type, address parts, coordinates and ids of the POI with this
        // Z_PK.
        return tripDb.rawQuery2("SELECT "
                + " ZVISIT.zreservation_code as ZVISIT_ZRESERVATION_CODE,ZVISIT.ztype_of_room as ZVISIT_ZTYPE_OF_ROOM,"
                + visitCommentsSql(tripId, visitId)+", ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER , ZPOI.ZLATITUDE AS ZA_ZLATITUDE , ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE , ZPOI.ZPHONE AS ZA_ZPHONE , ZPOI.ZSTREET AS ZA_ZSTREET , "+ PoiQueries.poiNameColumn()+" , ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP , ZPOI.ZIDSHARE AS ZA_ZIDSHARE FROM ZPOI left join ztrip on ztrip.zismain=1  left join zguide ON zguide.zisselected=1 " + BaseDao.visitJoin(false, false)+ BaseDao.poiTranslationJoin("Zpoi.zidmtrip", UserPrefs.getLanguageCode(tripDb.appContext))+" WHERE  ZPOI.Z_PK="+poiId, null);
    }

    // POI con geofence attivo non ancora notificati, ordinati per distanza dalla posizione data
    public static Cursor queryGeofencedSubjects(GeoPoint fromLocation, TripDatabase tripDb){
        // Starts from subjects, reaches POIs through the selected guide's city, and joins the
        // guide's bounding box.
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"+ BaseDao.guideCityJoin()+" LEFT JOIN ZPOI ON zpoi.zcity=city.zidmtrip  " +
                "left join ZBOUNDINGBOX on ZBOUNDINGBOX.zmodeltype='guide' and ZBOUNDINGBOX.zmodelid=zguide.zidmtrip ";
        String[] cols={" ZPOI.Z_PK AS _id","ZPOI.zlatitude AS ZA_ZLATITUDE", " ZPOI.zlongitude AS ZA_ZLONGITUDE"};
        // Sorts by the distance expression descending, then by the subject's position in the guide
        // config. With the cosine form described in queryNearby, a larger value means a nearer
        // POI, so the nearest come first.
        String order =PoiQueries.distanceExpression(fromLocation.latitude, fromLocation.longitude)+" DESC , " + " ZSUBJECTCONFITEM.zposition ";
        // Keeps only active, visible POIs whose subject has geofencing on and that are not yet
        // notified. ORDER BY and LIMIT 49 sit inside the selection string, which is why
        // buildSelect gets no separate order.
        String sel=" zguide.zisselected=1 "
                +"and     ZSUBJECT.ZAGEOFENCEACTIVE=1  AND ZPOI.ZSUBJECT =zsubject.zidmtrip AND ZPOI.ZGEOFENCE_NOTIFIED = 0  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 order by "+ order+" LIMIT 49";
        return tripDb.buildSelect("ZSUBJECT",join,cols, sel,null,null);
    }

    // POI di alloggio visitati nel viaggio principale, eventualmente solo del giorno corrente
    public static Cursor queryTripRatedPois(boolean currentDayOnly, BaseDao dao){
        // The symbol and colour come from the category when it has non-empty values and from the
        // subject otherwise. A POI is joined to its visit only when ZIDMTRIP, share id and local
        // id all match.
        StringBuilder sql= new StringBuilder(" SELECT " +
                " ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING,ZPOI.Z_PK AS _id,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,ZPOI.ZRATING AS ZA_ZRATING, "
                +PoiQueries.poiNameColumn()+","
                + BaseDao.pictureImageSubquery() +" AS ZA_ZPICTURE,"
                +"ZPOI.ZLATITUDE AS ZA_ZLATITUDE,ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE,   "
                + "ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP,ZCATEGORY.ZIDMTRIP AS ZA_ZCATEGORY_ZIDMTRIP, " +
                "coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, " +
                "coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR,ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE FROM "
                + "ztrip  left join zguide ON zguide.zisselected=1 "+ BaseDao.guideCityJoin() +" left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
                " left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  " +
                "LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZVISIT.zperiodtype "
                +" LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk " +
                " AND ZPOI.ZISACTIVE=1 " +
                " AND zpoi.ZHIDDEN = 0 " +
                "AND ZPOI.zidmtrip=ZVISIT.ZPOI " +
                " AND ZPOI.zidshare=ZVISIT.zpoiidshare "+
                " AND ZPOI.zidlocal=ZVISIT.zpoiidlocal "+
                " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(dao.appContext))
                +" LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip" +
                " " + " WHERE  ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF AND "+
                "ztrip.ZISTEMPLATE = 0 AND ztrip.zismain=1 AND zperiodtype.ZISACCOMMODATION=1"
        );
        // When ZCURRENTDAYNUMBER is NULL, ifnull makes it count as day 1.
        if(currentDayOnly) {
            sql.append(" AND ZVISIT.zdaynumber=ifnull(ztrip.ZCURRENTDAYNUMBER,1)");
        }
        // Grouping by Z_PK collapses a POI visited on several days into one row; the rows are then
        // ordered by day number and by order in period.
        sql.append(" group BY ");
        sql.append(" ZPOI.Z_PK ");
        sql.append(" order by ZVISIT.zdaynumber asc , ZVISIT.ZORDERINPERIOD asc  ");
        return dao.rawQuery2(sql.toString(),null);
    }

    // Restituisce solo il nome del POI
    public static String loadPoiText(int poiId, TripDatabase tripDb){
        // Returns the name column from PoiQueries.poiNameColumn for an active POI with this Z_PK.
        // It gives '' when there is no row, when the column is NULL or when the query fails.
        try(Cursor cursor = tripDb.buildSelect("ZPOI",
                " left join zguide ON zguide.zisselected=1 " + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(tripDb.appContext)),
                new String[]{PoiQueries.poiNameColumn()},
                MiscUtils.concatWithInt(poiId, "ZPOI.Z_PK=", " AND ZPOI.ZISACTIVE=1 "),
                null, null)){
            if (cursor != null && cursor.moveToFirst()) {
                return AppUtils.nonNullOr(cursor.getString(0), "");
            }
        }catch(Throwable e){
        }
        return "";
    }

    // Utility

    // Restituisce TripVisit del POI alla riga corrente del cursore, per il giorno e il periodo dati
    public static TripVisit createSummary(int day, int period, Cursor c) {
        // Reads _id, ZA_ZIDMTRIP, ZA_ZPICTURE and ZSUBJECT_ZTYPE from the current row. hasImage is
        // true when the picture column is not blank.
        int id = com.bumptech.glide.d_2.getInt("_id", c);
        int idMTrip = com.bumptech.glide.d_2.getInt("ZA_ZIDMTRIP", c);
        String pictureName = com.bumptech.glide.d_2.getString("ZA_ZPICTURE", c);
        boolean hasImage = !AppUtils.isBlank(pictureName);
        String subType = com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE",c);
        return new TripVisit(id, idMTrip, day, period,subType, hasImage);
    }

    // Primo POI preferito proposto dalla configurazione della guida selezionata
    public static  Cursor queryFavoriteSubject(BaseDao dao){
        // Returns at most one favorite, active, visible, not manually deleted POI whose subject
        // item is flagged ZIS_IN_GENIUS_FAV or whose category item is flagged ZIS_IN_GENIUS.
        // hasRowsFor only checks whether a row exists.
        String table = "zsubject";
        String cond = "ZPOI.zfavorite=1 ";
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " +
                " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf "+ BaseDao.guideCityJoin()+" " +
                "left join zpoi on zpoi.zcity=city.zidmtrip " +
                " LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF " +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "+ BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext));
        String where = " WHERE  zguide.zisselected=1 AND "+cond +
                " AND zpoi.zsubject=zsubject.zidmtrip "+
                " AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND" +
                " (ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)" +
                " AND (ZSUBJECTCONFITEM.ZIS_IN_GENIUS_FAV=1 OR ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 ) LIMIT 1 ";
        return dao.rawQuery2(" SELECT ZPOI.Z_PK AS _id FROM " + table + " " + join + where, null);
    }


// Identifica i sources (url) di un POI
    public static HashMap loadSourceLinks(int poiId, TripDatabase tripDb){
        // Maps each source type name to its URL, for sources linked to this POI whose type is
        // active and visible in the selected guide's source config. A poiId below 1 returns an
        // empty map, and when two rows share a type name the later URL replaces the earlier.
        HashMap result= new HashMap();
        if(poiId<1){
            return result;
        }
        try(Cursor c = tripDb.rawQuery2(
                " SELECT distinct(ZSOURCETYPE.ZNAME),ZSOURCE.zurl FROM zsource " +
                " LEFT JOIN ZSOURCETYPE ON zsource.ZSOURCETYPE=ZSOURCETYPE.ZIDMTRIP"+
                " LEFT JOIN zguide ON zguide.zisselected=1 " +
                " LEFT JOIN ZSOURCECONFITEM ON ZGUIDE.ZSOURCECONF =ZSOURCECONFITEM.ZSOURCECONF " +
                " WHERE  ZSOURCETYPE.ZISACTIVE=1 " +
                " AND ZSOURCECONFITEM.zvisible=1 " +
                " AND ( ZSOURCE.ZMODELTYPE='poi' "  +
                " AND ZSOURCE.ZMODELID= "+poiId+")"
                ,null)){
            while(c!=null&&c.moveToNext()){
                result.put(c.getString(0),c.getString(1));
            }
        }catch(Throwable ex){
        }
        return result;
    }

    // POI delle categorie scelte, non preferiti né già nel viaggio, con rating almeno 3
    public static Cursor queryCategories(ArrayList selectedIds, BaseDao dao) {
        // For selected ids [3, 7] the loop builds "ZCATEGORY.zidmtrip =3 OR ZCATEGORY.zidmtrip =7
        // OR ", and the substring below drops the last " OR ". Each element is cast to Integer, so
        // the list must hold Integers.
        String whereCategories = "";
        for (Object id : selectedIds) {
            whereCategories += "ZCATEGORY.zidmtrip =" + (Integer) id + " OR ";
        }
        if (!selectedIds.isEmpty()) {
            whereCategories = " zguide.zisselected=1 " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN  = 0 " +
                    " AND  ( " +
                    whereCategories.substring(0,whereCategories.lastIndexOf(" OR "))
                            +" ) AND ";
        } else {
            // With no ids the category filter is left out, and every category passes.
            whereCategories = " zguide.zisselected=1 " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN  = 0 " +
                    " AND ";

        }

        // Keeps only POIs without a visit in the main trip, not favorites, not manually deleted
        // and rated at least 3; the result is ordered by popularity rank, highest first.
        String where =
                " ZVISIT.z_pk is null " +
                        " AND (ZA_ZFAVORITE <> 1 OR ZA_ZFAVORITE IS NULL) " +
                        " AND (ZPOI.zmanuallydeletedfromtrip=0 " +
                        " OR ZPOI.zmanuallydeletedfromtrip is Null) " +
                        " AND ZA_ZRATING >= 3";
        String join = BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip " +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext)) +
                " left join ztrip on ztrip.zismain=1 "+ BaseDao.visitJoin(false, false);
        String[] cols=PoiQueries.POI_NEARBY_COLUMNS;
        return dao.buildSelect("zguide", join, cols, SqlBuilder.concat(whereCategories,
                         where),new String[]{}," ZPOI.ZPOPULARITYRANK DESC");

    }

    /**
     * The active, shown POIs of a subject in the selected guide that lie within radiusMeters of
     * center, nearest first; the rows read as fromCursor expects.
     */
    public static Cursor queryNearby(int subjectId, final GeoPoint center, int radiusMeters, TripDatabase tripDb) {
        // With a null center, withLocationArgs leaves the columns unchanged, but center is still
        // read for the filter and the sort, so it must be set.
        String[] col = withLocationArgs(center, PoiQueries.POI_FULL_COLUMNS);
        String languageCode = UserPrefs.getLanguageCode(tripDb.appContext);
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
                + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  LEFT JOIN ztrip ON ztrip.zismain=1" + BaseDao.visitJoin(false, false);
        // A POI lies within the radius when the cosine of its angle to the center is at least the
        // cosine of radius / earth radius.
        String where = " zguide.zisselected=1 AND ZPOI.zsubject=zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN = 0 AND zsubject.zidmtrip = ? "
                + " AND " + PoiQueries.distanceExpression(center.latitude, center.longitude) + " >= CAST(? AS REAL) "
                + PoiQueries.sortOrder("distance", center.latitude, center.longitude, true, tripDb.appContext.getString(R.string.Others), false);
        // The subject id and the threshold are bound as strings and cast to REAL in SQL. For a
        // radius of 1000 m, 1000 / 6371000 is about 0.000157 rad and its cosine about
        // 0.9999999877, so POIs whose value is at least that lie within about 1 km.
        return tripDb.buildSelect("zsubject", join, col, where,
                new String[]{String.valueOf(subjectId), String.valueOf(Math.cos(radiusMeters / 6371000.0))}, null);
    }

    // Restituisce tutti i punti di interesse di un subject
    public static Cursor querySubjectPois(int subjectId, String filterText, final GeoPoint search, TripDatabase tripDb){
        // A null search point keeps the plain columns and sorts with -500.0 for both coordinates.
        // filterText adds the search condition only when it is not blank.
        String[]col = withLocationArgs(search, PoiQueries.POI_FULL_COLUMNS);
        String languageCode = UserPrefs.getLanguageCode(tripDb.appContext);
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"+ BaseDao.guideCityJoin()+" left join zpoi on zpoi.zcity=city.zidmtrip  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)+
                BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode)+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)+
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  " +  "LEFT JOIN ztrip ON ztrip.zismain=1"+ BaseDao.visitJoin(false, false);
        String q = MiscUtils.builderWithInt(subjectId,
                " zguide.zisselected=1 AND ZPOI.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 "
                + " AND zpoi.ZHIDDEN  = 0 "+ " AND zsubject.zidmtrip= ", " ")
                .append(AppUtils.isBlank(filterText)?"":(" AND "+BaseDao.poiSearchCondition(filterText)))
                .append(" AND zcategory.ZISSELECTED=1 ")
                .append(PoiQueries.sortOrder("distance",search==null?-500.0: search.latitude, search!=null?search.longitude:-500.0, true,tripDb.appContext.getString(R.string.Others),false))
                .toString();
        return tripDb.buildSelect("zsubject",join,col, q,new String[]{},null);
    }

    // POI preferiti della guida selezionata non ancora inseriti nel viaggio
    public static Cursor queryFavoritePois(BaseDao dao){
        // Joins the visits of the main trip so that "ZVISIT.z_pk is null" below keeps only
        // favorites not yet placed in it.
        String join = BaseDao.guideCityJoin()+" left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF  left join ztrip on ztrip.zismain=1 "+ BaseDao.visitJoin(false, false)+" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext));
        String where="zguide.zisselected=1 AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ZPOI.zfavorite=1" +
                " AND (ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)" +
                " AND ( ( ZSUBJECTCONFITEM.ZIS_IN_GENIUS_FAV=1 )" +
                " OR ( zguide.zisselected=1 AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1  )) ";
        return dao.buildSelect("zguide",join,PoiQueries.POI_NEARBY_COLUMNS,where
                        +" AND ZVISIT.z_pk is null "
                        ,new String[]{},null);

    }


    /**
     * Reads the coupon POIs related to poiId into Pois with name, picture and, in sourceUrl2, the
     * subject translation. The cursor is closed on both the normal and the failure path, and the
     * list read so far is returned.
     */
    public static ArrayList findPoisByTrip(int poiId, TripDatabase db)
    {
        ArrayList olPois = new ArrayList();
        Cursor cursor3 = null;
        try
        {
            cursor3 = Poi.queryCouponPois(poiId, UserPrefs.getLanguageCode(db.appContext), db);
            while (cursor3 != null && cursor3.moveToNext())
            {
                Poi poi = new Poi(cursor3.getInt(0));
                poi.name = d_2.getString("ZA_ZNAME", cursor3);
                poi.pictureName = d_2.getString("ZA_ZPICTURE", cursor3);
                poi.sourceUrl2 = d_2.getString("ZSUBJECT_TRANSLATION", cursor3);
                olPois.add(poi);
            }
            if (cursor3 == null)
                return olPois;
            cursor3.close();
            return olPois;
        }
        catch (Throwable ex)
        {
            if (cursor3 == null)
                return olPois;
            try
            {
                cursor3.close();
                return olPois;
            }
            catch (Throwable ex2)
            {
                return olPois;
            }
        }
    }

    public static Cursor queryCouponPois(int poiId, String language, BaseDao baseDao)
    {
        // Returns up to four coupon POIs related to poiId whose operation hours end now or later
        // or have no end, most popular first. POIs tagged 202, or tagged with the value the CASE
        // picks from the first active zancillary row with id 4 or 55, are excluded.
        return baseDao.rawQuery2(" SELECT distinct (ZPOI.Z_PK) AS _id, " + BaseDao.pictureImageSubquery()
                + " AS ZA_ZPICTURE," + PoiQueries.poiNameColumn() + "," +
                PoiQueries.subjectTranslationColumn() +
                " FROM zsubject " +
                " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " +
                " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.guideCityJoin() +
                " left join zpoi on zpoi.zcity=city.zidmtrip " +
                " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip" +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language) +
                BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language) +
                " LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip " +
                BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language) +
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "+
        BaseDao.subjectTranslationJoin("zsubject.zidmtrip", language)

        +
                " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip " +
                " AND zmodeltag.zmodeltype='poi'" +
                " WHERE " +
                " zsubject.ztype='coupon' AND zguide.zisselected=1 " +
                "AND zpoi.zsubject=zsubject.zidmtrip " +
                "AND ZPOIRELATION.ztopoi = " + poiId + " AND (ZOPERATIONHOURS.zendDate >=" + TimeUtils.now() + " OR ZOPERATIONHOURS.zendDate is null) " +
                "AND ZPOI.zidmtrip not in(" +
                "select POIMTRIP.zidmtrip " +
                "FROM zmodeltag " +
                "left join zpoi POIMTRIP ON " +
                "zmodeltag.zmodelid=POIMTRIP.zidmtrip AND zmodeltag.zmodeltype='poi' " +
                " WHERE " +
                " POIMTRIP.zcity=city.zidmtrip " +
                " AND ( zmodeltag.ztag= (" +
                " SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 " +
                ")" +
                "  OR zmodeltag.ztag=202) " +
                ") " +
                "GROUP BY ZPOI.Z_PK " +
                "order by ZPOI.zpopularityrank desc LIMIT 4", null);
    }

    public static Cursor queryUnvisitedPois(int categoryId, BaseDao baseDao) {
        // zguide is the root; the main trip's visits are joined so "ZVISIT.z_pk is null" keeps
        // POIs not in the trip. The conditions require this category id, not favorite, not
        // manually deleted and ZA_ZRATING exactly 0, limited to the first 50 rows.
        return baseDao.buildSelect("zguide",
                ""
                        + BaseDao.guideCityJoin()
                        + " left join zpoi on zpoi.zcity=city.zidmtrip "
                        + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                        + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(baseDao.appContext ))
                        + " left join ztrip on ztrip.zismain=1 "
                        + BaseDao.visitJoin(false, false), PoiQueries.POI_NEARBY_COLUMNS, "" +
                MiscUtils.concatWithInt
                        (categoryId," zguide.zisselected=1  "+
                                "AND ZPOI.ZISACTIVE=1  "+
                                "AND zpoi.ZHIDDEN = 0 "+ "AND ZCATEGORY.zidmtrip= ",
                                " AND ZVISIT.z_pk is null " +
                                " AND (ZA_ZFAVORITE <> 1  OR ZA_ZFAVORITE IS NULL) " +
                                " AND (ZPOI.zmanuallydeletedfromtrip=0  OR ZPOI.zmanuallydeletedfromtrip is Null) " +
                                " AND ZA_ZRATING =0 "+" LIMIT 0, 50"), new String[0], null);
    }

    /**
     * tripItemId and fromPoiId go to queryTourPois as POI id and city id. Each tour POI gets its
     * name, picture name, ids and picture id. The cursor is closed on both paths, and the list
     * read so far is returned.
     */
    public static ArrayList findPoisWithDetails(int tripItemId, int fromPoiId, TripDatabase tripDatabase) {
        ArrayList arrayList = new ArrayList();
        Cursor poisCursor = null;
        try {
            poisCursor = queryTourPois(tripItemId, fromPoiId, UserPrefs.getLanguageCode(tripDatabase.appContext), tripDatabase);
            while (poisCursor != null && poisCursor.moveToNext()) {
                Poi poi = new Poi(d_2.getInt("_id", poisCursor));
                poi.name = d_2.getString("ZA_ZNAME", poisCursor);
                poi.pictureName = d_2.getString("ZA_ZPICTURE", poisCursor);
                poi.tripId = d_2.getInt("ZA_ZIDMTRIP", poisCursor);
                poi.subjectId = d_2.getInt("ZA_ZSUBJECT", poisCursor);
                poi.pictureId = d_2.getInt( "ZA_ZPICTURE_IDMTRIP", poisCursor);
                // Only a non-blank picture name together with a positive picture id gives an
                // original-size image URL in code; otherwise code stays null.
                if (!AppUtils.isBlank(poi.pictureName) && poi.pictureId > 0) {
                    poi.code = ImageUrls.originalImageUrl(poi.pictureId, poi.pictureName);
                }
                arrayList.add(poi);
            }
            if (poisCursor != null)
                poisCursor.close();
            return arrayList;
        } catch (Throwable e) {
            if (poisCursor == null) {
                return arrayList;
            }
            try {
                poisCursor.close();
                return arrayList;
            } catch (Throwable th) {

                return arrayList;
            }
        }
    }

    /**
     * Looks up one POI by ZIDMTRIP when poiId > 0, and by ZIDSHARE otherwise. GROUP_CONCAT without
     * GROUP BY makes this an aggregate query, so it returns a single row even when joins repeat
     * the POI. ZHAS_DOCUMENT holds the id of a document linked to the POI for the main trip role,
     * or NULL.
     */
    public static Cursor queryPoiDetails(int poiId, int poiShareId, TripDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        String languageCode = UserPrefs.getLanguageCode(db.appContext);
        return db.rawQuery2(sb.append(" SELECT  ").append("(SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP FROM  ZTI_TRIPROLE_RELATION  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID and ZDOCUMENTRELATION.ZPOIIDMTRIP=ZPOI.ZIDMTRIP and ZDOCUMENTRELATION.ZPOIIDSHARE=ZPOI.ZIDSHARE and ZDOCUMENTRELATION.ZMODELTYPE=14 LEFT JOIN ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP " +
                " WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and ZDOCUMENT.zidmtrip>0 " +
                " limit 1  ) AS ZHAS_DOCUMENT, POITRANSLATION.ZNAME AS  ZA_ZNAME_TRADUCTION, ZPOI.Z_PK AS _id,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP"
                + ",ZPOI.ZNAME AS ZA_ZNAME,ZPOI.ZSTREET AS ZA_ZSTREET,ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER, ").append(PoiQueries.categoryNameColumn()).append(", ").append(PoiQueries.cityAreaNameColumn()).append(", GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') )," + "'___###___'" + " )  AS ZA_ZADDRESS_PATERN,").append(BaseDao.pictureImageSubquery()).append(" as ZA_ZPICTURE,ZPOI.ZPHONE AS ZA_ZPHONE ,ZPOI.ZADDRESS AS ZA_ZADDRESS,ZPOI.ZHOMEPAGE AS ZA_ZHOMEPAGE ,ZPOI.ZMUNICIPALITY AS ZA_ZMUNICIPALITY ,ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP,CITY.ZSKU AS ZCITY_ZSKU" + ", coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR,ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING " + ",ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE,ZPOI.ZIDSHARE AS ZA_ZIDSHARE ,ZPOI.ZDURATION AS ZA_ZDURATION ,ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL ,ZPOI.ZUSERID AS ZA_ZUSERID ,ZPOI.ZZIP as ZA_ZZIP,ZPOI.ZCITY as ZA_ZCITY,ZPOI.ZCITYAREA as ZA_ZCITYAREA,city.zname AS ZCITY_ZNAME ,city.zidmtrip AS ZCITY_zidmtrip, ZCATEGORY.ZSYMBOL as  ZCATEGORY_ZSYMBOL, ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP" + ",  ''  AS ZCATEGORYTRANSLATION_zname FROM ZPOI  left join zguide ON zguide.zisselected=1 ").append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode)).append(BaseDao.cityJoin("ZPOI.zcity", languageCode)).append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)).append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)).append(" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip " + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  AND ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY  WHERE ").append(poiId > 0 ? SqlBuilder.concat(poiId, " ZPOI.ZIDMTRIP=") : SqlBuilder.concat(poiShareId, " ZPOI.ZIDSHARE=")).toString(), null);
    }

    // Subquery for the user's comment on the visit of a POI; a non-positive day or period falls back to the trip's current one.
    public static String visitCommentsSql(int dayNumber, int periodType) {
        // The visit subquery falls back to -1 through ifnull, so a missing visit matches no
        // user-info row and the column stays NULL. The result column is named ZVISIT_ZCOMMENTS.
        // For dayNumber 3 and periodType 0, the visit is searched on day 3 in the trip's current
        // period.
        return com.google.android.gms.internal.firebase_auth_api.a_2.t("   (  SELECT   ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA FROM ZTI_TRIPROLE_RELATION  left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID WHERE   ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_USER_INFO.ZTRIPITEMID =    ", SqlBuilder.build(new StringBuilder(" ifnull( (select zvisit.ZID FROM zvisit WHERE ").append(dayNumber > 0 ? SqlBuilder.concat(dayNumber, " zvisit.zdaynumber= ") : " zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER  AND ZTRIP.zisactive=1 "), periodType > 0 ? SqlBuilder.concat(periodType, " AND zvisit.ZPERIODTYPE= ") : " AND zvisit.ZPERIODTYPE=ztrip.ZCURRENTPERIOD  AND ZTRIP.zisactive=1 ", " AND ZPOI.zidmtrip=ZVISIT.ZPOI " + " and ZPOI.zidshare=ZVISIT.zpoiidshare " + " and ZPOI.zidlocal=ZVISIT.zpoiidlocal " + " LIMIT 1 " + " ),-1) " + "   "), " and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  and ZTI_USER_INFO.ZTRIPTYPEID = ").append(Trip.VISIT.getId()).append(")").append(" ").append(" as ZVISIT_ZCOMMENTS").toString();
    }

    // Coordinates of the visit just before (previous) or just after the current period of the current day.
    public static Cursor queryVisitCoordinates(boolean previous, BaseDao baseDao) {
        // Only visits of the current day in the main non-template trip count, and the guide is the
        // city's own or the app guide. previous keeps periods positioned before the current one,
        // otherwise after it. ORDER BY keeps the period position ascending, and only the order in
        // period follows the flag, descending when previous is true.
        return baseDao.rawQuery2(new StringBuilder("SELECT ").append("  ZPOI.zlatitude, ").append("       ZPOI.zlongitude ").append("  FROM ztrip ").append(" left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1 ").append(" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID ").append(" left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP").append(" AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID").append(" left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK ").append(" LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZVISIT.ZPERIODTYPE ").append(" LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE = ZPERIODTYPE.zidmtrip ").append(" LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal").append(BaseDao.poiCityJoin()).append(" LEFT JOIN zguide ON city.zguide > 0 AND                   city.zguide = zguide.zidmtrip OR                   ( (city.zguide IS NULL OR                      city.zguide < 1) AND                     zguide.zguidetype = 'app')   WHERE ztrip.zismain = 1  AND ztrip.zcurrentdaynumber=ZVISIT.zdaynumber  AND ZTRIP.ZISTEMPLATE = 0 AND zguide.ZPERIODTYPECONF = ZPERIODTYPECONFITEM.ZPERIODTYPECONF   AND ZPERIODTYPECONFITEM.zposition ").append(previous ? "<" : ">").append("(                                            SELECT ZPERIODTYPECONFITEM.zposition                                              FROM ZPERIODTYPECONFITEM                                             WHERE ZPERIODTYPECONFITEM.ZPERIODTYPE  = ztrip.ZCURRENTPERIOD                                             LIMIT 1                                        )  ORDER BY ZPERIODTYPECONFITEM.zposition,ZVISIT.zorderinperiod ").append(previous ? "desc" : "asc").append("  limit 1    ").toString(), null);
    }

    /**
     * tripItemId and poiId go to queryVisitDetails as day number and trip primary key, so this
     * reads the accommodation POI of that day. A negative poiId returns null. Visit data lands in
     * reused fields: cityName gets the start time, localizedDescription the reservation code,
     * cuisine the room type, capacity the visit Z_PK and active the ZISLOCAL flag.
     */
    public static Poi findPoiById(int tripItemId, int poiId, TripDatabase tripDatabase) {
        if (poiId < 0) {
            return null;
        }
        Poi poi = null;
        String languageCode = UserPrefs.getLanguageCode(tripDatabase.appContext);
        Cursor poisCursor = null;
        try {
            poisCursor = queryVisitDetails(tripItemId, poiId, languageCode, tripDatabase);
            if (!(poisCursor == null || !poisCursor.moveToNext())) {
                poi = new Poi(d_2.getInt("_id", poisCursor));
                poi.setPosition(d_2.getDouble("ZA_ZLATITUDE",poisCursor), d_2.getDouble("ZA_ZLONGITUDE",  poisCursor));
                poi.name = d_2.getString("ZA_ZNAME", poisCursor);
                poi.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", poisCursor);
                poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", poisCursor);
                poi.tripId = d_2.getInt("ZA_ZIDMTRIP", poisCursor);
                poi.rating = d_2.getFloat("ZA_ZRATING", poisCursor);
                poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", poisCursor);
                poi.pictureName = d_2.getString("ZA_ZPICTURE", poisCursor);
                poi.symbol = d_2.getString( "ZSYMBOL", poisCursor);
                poi.subjectType = d_2.getString("ZSUBJECT_ZTYPE", poisCursor);
                poi.municipality = d_2.getString("ZA_ZMUNICIPALITY", poisCursor);
                poi.cityName = d_2.getString("ZVISIT_ZSTART_TIME", poisCursor);
                poi.localizedDescription = d_2.getString( "ZVISIT_ZRESERVATION_CODE", poisCursor);
                poi.cuisine = d_2.getString("ZVISIT_ZTYPE_OF_ROOM", poisCursor);
                poi.pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", poisCursor);
                poi.capacity = d_2.getInt("ZVISIT_Z_PK", poisCursor);
                poi.creatorId = d_2.getInt("ZVISIT_ZCREATORID", poisCursor);
                poi.creatorType = d_2.getString("ZVISIT_ZCREATORTYPE", poisCursor);
                poi.active = d_2.getInt("ZVISIT_ZISLOCAL", poisCursor) == 1;
            }
            // The cursor is closed here and in the catch. A failure after reading has started
            // returns null rather than the partly filled poi.
            if (poisCursor != null)
                poisCursor.close();
            return poi;
        } catch (Throwable e) {
            if (poisCursor == null) {
                return null;
            }
                try{
                    poisCursor.close();
                    return null;
                }
                catch ( Throwable th)
                {
                    return null;
                }

        }
    }
    public OffsetDateTime timestamp;
    public final HashMap properties = new HashMap<>();
    public final HashMap extras = new HashMap<>();
    public final HashMap tags = new HashMap<>();
    public String subtitle;
    public int rank;
    public String caption;
    public String summary;
    /**
     * toRowValues writes this to slot 20.
     */
    public String note;
    public boolean selected;
    public boolean checked;
    public boolean editable;
    public int userId;
    public boolean loaded;
    public String label;
    public String remark;


    /**
     * Returns one row for a Z_PK with position, names, subject colour, symbol and type, city,
     * reviewable flag, review marker and ids; LIMIT 1 is part of the selection string. findByTrip
     * reads several of these columns by index, so the order of the array matters.
     */
    public static Cursor queryPoiDetails(int poiId , BaseDao dao) {

        String languageCode = UserPrefs.getLanguageCode(dao.appContext);
        String joins = " left join zguide ON zguide.zisselected=1 "
        + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
        +" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
        +" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
          + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
        ;
         Cursor c = dao.queryJoin("ZPOI",joins, new String[]{"ZPOI.Z_PK", "ZPOI.zlatitude", "ZPOI.zlongitude", " ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP", PoiQueries.poiNameColumn(), "ZPOI.zrating as ZA_ZRATING", "ZPOI.zname","ZCATEGORY.ZIDMTRIP","ZPOI.ZSUBJECT AS ZA_ZSUBJECT","ZSUBJECT.ZCOLOR","ZSUBJECT.ZSYMBOL", "ZSUBJECT.ztype" , "ZPOI.zcity" , "ZPOI.zreviewable as ZA_REVIEWABLE", "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
                        "  (select ZREVIEW.rowid FROM ZREVIEW WHERE  ZPOI.ZIDMTRIP>0  AND ZREVIEW.ZPOI=ZPOI.ZIDMTRIP AND ZREVIEW.zname!='me' LIMIT 1 ) AS ZA_HAS_REVIEW",

                        "ZPOI.ZIDSHARE AS ZA_ZIDSHARE","ZPOI.ZIDMTRIP as ZA_ZIDMTRIP"}, MiscUtils.concatWithInt(poiId," ZPOI.Z_PK=", " LIMIT 1"), new String[0], null );
        return c;
    }

    public static Cursor queryVisitDetails(int dayNumber,int idTrip , String languageCode , BaseDao dao) {
        // Starts from the trip and reaches POIs through its visits, matching ZIDMTRIP, share id
        // and local id. The guide is the city's own guide or, for cities without one, the app
        // guide.
        String joins = " LEFT JOIN ZVISIT ON ztrip.z_pk=ZVISIT.ztrip LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=ZVISIT.ZPERIODTYPE "
                + " LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal"
                + BaseDao.poiCityJoin()
                + " left join zguide on city.zguide>0 AND city.zguide=zguide.zidmtrip OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app') "
                + " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
                + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode);
        // accommodation visit of the given day, last one first
        Cursor c = dao.queryJoin("ztrip",joins, PoiQueries.VISIT_POI_COLUMNS, "ztrip.z_pk="+idTrip+" AND zperiodtype.ZISACCOMMODATION=1 AND ZVISIT.zdaynumber="+dayNumber , new String[]{  } , "ZVISIT.zdaynumber desc , ZVISIT.ZORDERINPERIOD asc  LIMIT 1");
        return c;
    }

    /**
     * Returns POIs with ZIDMTRIP -1 that are not yet suggested and not private, in cities without
     * a SKU or with userSku. The description is joined only in the user's language, so
     * ZDESCRIPTION_ZTEXTHTML is NULL when no text exists in that language.
     */
    public static Cursor queryPoiSuggestions(String userSku, BaseDao dao) {
        String languageCode =  UserPrefs.getLanguageCode(dao.appContext);

        String joins = " left join zguide ON zguide.zisselected=1 "
                + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + " LEFT JOIN zsubject ON ZCATEGORY.zsubject=zsubject.zidmtrip"
                + " left join ZDESCRIPTION ON ZPOI.zidlocal=ZDESCRIPTION.ZPOIIDLOCAL AND ZDESCRIPTION.ZPOIIDLOCAL!='' AND zdescription.zlanguage= " + BaseDao.quote(languageCode)
                + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + BaseDao.cityJoin("zpoi.zcity", languageCode);

        Cursor c =
                dao.queryJoin("ZPOI",joins,
                        new String[]{"distinct(ZPOI.Z_PK) AS _id",
                                "ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER",
                                "ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL",
                                "ZPOI.ZLATITUDE AS ZA_ZLATITUDE",
                                "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE",
                                "ZPOI.ZEMAIL AS ZA_ZEMAIL",
                                "ZPOI.ZSTREET AS ZA_ZSTREET",
                                "ZPOI.ZNAME AS ZA_ZNAME",
                                BaseDao.pictureImageSubquery()+" AS ZA_ZPICTURE",
                                "ZPOI.ZZIP AS ZA_ZZIP",
                                "ZDESCRIPTION.ZTEXTHTML AS ZDESCRIPTION_ZTEXTHTML",
                                "ZPOI.ZPHONE AS ZA_ZPHONE",
                                "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
                                "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP",
                                "ZPOI.ZSUBJECT AS ZA_ZSUBJECT"

                        },
                        SqlBuilder.concat("(  ifnull(city.ZSKU,'')='' OR city.ZSKU = '", userSku, "') AND ZPOI.zalreadysuggested=0 AND ZPOI.zidmtrip=-1  AND ZPOI.zisprivate=0 "),
                        null, null);


                return c;
    }

    /**
     * Turns each row of queryUnsyncedPois into the JSON that loadCategory builds, with the user's
     * share id as user_id. The cursor is closed in finally before any failure reaches the outer
     * catch.
     */
    public static JSONArray toJsonArray(BaseDao dao ) {

        JSONArray mArray = new JSONArray();
        try {
            Cursor cPoi = queryUnsyncedPois(dao);
            try {
                int idShare = UserPreferences.getShareId(dao.appContext);
                while (cPoi != null && cPoi.moveToNext()) {
                    Poi poi = fromCursorDetail(cPoi, dao);
                    mArray.put(poi.loadCategory(idShare));
                }
            }finally {
                if(cPoi!= null ) {
                    cPoi.close();
                }
            }
        } catch (Throwable e) {
            // on failure the points read so far are returned
        }
        return mArray;
    }

    public static Cursor queryPoiTranslations(int poiId, BaseDao dao) {
        String languageCode = UserPrefs.getLanguageCode(dao.appContext);
        // Returns one aggregate row (GROUP_CONCAT without GROUP BY) holding the translated and
        // plain name, ids, category names, the address pattern and the picture file name.
        Cursor c = dao.rawQuery2(" SELECT  POITRANSLATION.ZNAME AS  ZA_ZNAME_TRADUCTION,ZPOI.ZNAME AS ZA_ZNAME,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL ,"
                    + " zcategory.zname as analytics_zcategory_zname ," + PoiQueries.categoryNameColumn()
                    + ", GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  AS ZA_ZADDRESS_PATERN, "
                    + BaseDao.pictureImageSubquery() + " as ZPICTURE_ZIMAGEFILENAME"
                + " FROM ZPOI  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
                        + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + " WHERE  ZPOI.Z_PK=" + poiId , null
        );
        return c;
    }

    /**
     * Returns active, visible POIs of one subject inside a box around activityPosition, with
     * description and display columns. GeoUtils.toBoundingBox builds the box from
     * minDistanceMeters. ZVISIT_ZCOMMENTS is selected as '', so readers get no visit comment from
     * this query.
     */
    public static Cursor queryPoisAround(int idSubject , GeoPoint activityPosition , double minDistanceMeters , TripDatabase database ) {
        String languageCode = UserPrefs.getLanguageCode(database.appContext);
        String descriptionLanguage = AppSettings.getLanguage(database.appContext);

        CityBounds cardinals = GeoUtils.toBoundingBox(activityPosition, minDistanceMeters ) ;

            Cursor c = database
                    .queryJoin("zsubject",
                            " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject"
                                    +" left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                                      + BaseDao.guideCityJoin()
                                    +" left join zpoi on zpoi.zcity=city.zidmtrip "
                                     + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                                    + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                                    + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                                    + BaseDao.cityAreaTranslationJoin( "ZPOI.zcityarea" , languageCode)
                                    + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
                                    + " LEFT JOIN ztrip ON ztrip.zismain=1"
                                    + BaseDao.visitJoin(false,false)
                                    + BaseDao.poiDescriptionJoin(languageCode)
                                    ,
                            new String[]{
                                    "ZPOI.Z_PK as _id",
                                    "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
                                    "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
                                    "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
                                    "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
                                    "ZPOI.ZRATING as ZA_ZRATING",
                                    PoiQueries.poiNameColumn(),
                                    "ZPOI.ZDURATION as ZA_ZDURATION",
                                    BaseDao.pictureImageSubquery()+" as ZA_ZPICTURE",
                                    "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
                                    "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
                                    PoiQueries.categoryNameColumn(),
                                    PoiQueries.cityAreaNameColumn() ,
                                    "CITYAREA.ZPARENTREGION as ZCITYAREA_ZCITY" ,
                                    "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
                                    "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
                                    " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
                                    " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR" ,
                                    "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE" ,
                                    "'' as ZVISIT_ZCOMMENTS",
                                    // falls back to the description in the content language
                                    SqlBuilder.concat(" coalesce(ZDESCRIPTION.ZTEXTHTML, (select ZDESCRIPTION.ZTEXTHTML  FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip = ZDESCRIPTION .ZPOI  AND ZDESCRIPTION .ZPOIIDSHARE = ZPOI.zidshare  AND ZDESCRIPTION .ZPOIIDLOCAL=ZPOI.zidlocal AND ZDESCRIPTION.zlanguage= '", descriptionLanguage,"' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML "),
                                    " zpoi.zidmtrip as ZA_ZIDMTRIP",
                                    " zpoi.ZIDSHARE as ZA_ZIDSHARE",
                                    " zpoi.ZIDLOCAL as ZA_ZIDLOCAL",
                                    "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",

                            }
                            , MiscUtils.newBuilder(idSubject," zsubject.zidmtrip=", " AND ZPOI.zsubject=zsubject.zidmtrip AND zguide.zisselected=1  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND ZPOI.ZLATITUDE BETWEEN " )
                                    .append(cardinals.minLatitude).append(" AND ").append(cardinals.maxLatitude)
                                    .append(" AND ZPOI.zlongitude BETWEEN ").append(cardinals.minLongitude).append(" AND ").append(cardinals.maxLongitude)
                                    .toString()
                            ,new String[] { }
                            ,null );
            return c;
    }

    /**
     * Replaces the accommodation of a day: it deletes the user's accommodation visits of dayNumber
     * in the current trip, then appends poiId there through VisitDao.appendVisit. Any Throwable
     * returns false.
     */
    public static boolean runGuarded(int poiId , int dayNumber , boolean clearAccommodation , TripDatabase database) {
        try {
            int idTrip = Trip.getCurrentOrLoad(true, database).primaryKey;
            int idAccommodation = app.cosmos.util.AppUtils.getAccommodationPeriodTypeId(database);
            deleteVisits(dayNumber,idAccommodation , idTrip , database);
            return VisitDao.appendVisit(poiId , dayNumber , idAccommodation , idTrip , clearAccommodation, database);
        } catch (Throwable t) {
            return false;
        } finally {
            // Trip.cachedMain is cleared on success and on failure alike.
            Trip.cachedMain = null;
        }
    }

    /**
     * Saves the edited point: an existing row is updated in place, a new point goes to the data store.
     *
     * @param poiEdit           the edited point
     * @param hidden            whether the point is hidden
     * @param uploadIfOnline    whether the data store may upload the point
     * @param context           the context
     * @return whether the point was saved
     */
    public static boolean savePoi(Poi poiEdit , boolean hidden , boolean uploadIfOnline , Context context  ) {

        // The edit is copied into a PoiRecord. Ids are taken only when positive, so a new point
        // keeps the record's defaults for them.
        PoiRecord poi = new PoiRecord();

            poi.reviewable = poiEdit.isReviewable;
            poi.cruise = poiEdit.cruise;

        if( poiEdit.tripId > 0 ) {
            poi.id = poiEdit.tripId;
        }
        if( poiEdit.shareId > 0 ) {
            poi.idShare = poiEdit.shareId;
        }
        poi.isPrivate =   poiEdit.isPrivate;

        // a point known nowhere yet gets a new local id
        if(!(poiEdit.primaryKey > 0)
                && !(poiEdit.tripId > 0)
                && !(poiEdit.shareId > 0)
                && AppUtils.isBlank(poiEdit.localId)
                ) {
            poi.idLocal = AppUtils.generateUuid();
        }else {
            poi.idLocal = poiEdit.localId  ;
        }
        // userId is stored as the record's pictureId, which the update branch below writes to
        // ZUSERID, or -1 when it is not above 0.
        if( poiEdit.userId > 0 ) {
            poi.pictureId = poiEdit.userId;
        }

        double lat = poiEdit.latitude;
        double longi = poiEdit.longitude;

        poi.name = poiEdit.name;
        
        // Maps levels 1 to 5 onto low, middle, high, very_high and luxury; anything else,
        // including -1, gives ''. The update branch maps them back, so 3 becomes 'high' and then
        // '3', while '' becomes '0'.
        if(poiEdit.priceRange == 1 ) {
            poi.priceRange =  "low";
        }else if(poiEdit.priceRange == 2) {
            poi.priceRange =  "middle";
        }else if(poiEdit.priceRange == 3) {
            poi.priceRange =  "high";
        }else if(poiEdit.priceRange == 4) {
            poi.priceRange =  "very_high";
        }else if(poiEdit.priceRange == 5) {
            poi.priceRange =  "luxury";
        }else {
            poi.priceRange = "";
        }
        poi.numberOfVotes = poiEdit.numberOfVotes;
        
        poi.categoryId =  poiEdit.categoryId2;

        poi.latitude = lat;
        poi.longitude  = longi ;
        
        poi.phone = poiEdit.phone;
                
        poi.municipality =  poiEdit.municipality ;
                
        poi.zip = poiEdit.zip ;


        // A picture array wins. Without one, a non-blank pictureName becomes a single picture
        // linked by trip, local and share ids. With neither, pictures stay as the new record left
        // them.
        if(poiEdit.pictures != null ) {
            poi.pictures = app.poi.PictureRecord.of(poiEdit.pictures);

        }else if( !AppUtils.isBlank(poiEdit.pictureName) ) {
            poi.pictures = new app.poi.PictureRecord[1] ;
            app.poi.PictureRecord picture = new app.poi.PictureRecord();
            picture.imageFileName=poiEdit.pictureName;
            picture.poiId = poiEdit.tripId ;
            picture.poiLocalId = poiEdit.localId;
            picture.poiShareId = poiEdit.shareId;
            poi.pictures[0] = picture;
        }


        poi.email =  poiEdit.email;
                
        poi.houseNo = poiEdit.houseNo ;
                
        poi.hidden = hidden;

        poi.isPrivate =   poiEdit.isPrivate;

        // The record's favorite flag comes from alreadySuggested, not from favorite.
        poi.favorite = poiEdit.alreadySuggested;

        poi.subject = poiEdit.subjectId ;
        // Subject 900000 is stored as 0, and the update branch then writes -1 for any subject that
        // is not above 0.
        if(poi.subject == 900000) {
            poi.subject = 0 ;
        }

        poi.categoryId = (poiEdit.categoryId2 );


        poi.city =  poiEdit.cityId2;


        poi.cityAreaId = poiEdit.cityAreaId ;

        poi.street = poiEdit.street;
        poi.homepage = poiEdit.homepage;

        // A null offset is saved as 0.0.
        poi.utcOffset = poiEdit.utcOffset != null ? poiEdit.utcOffset : 0.0 ;

        boolean result;
        int pk = poiEdit.primaryKey;
        // A positive primary key takes the direct ZPOI update. Otherwise the record goes to
        // GuideDataStore.saveItemSafely together with uploadIfOnline.
        if(pk > 0) {
            // existing row: update it directly
            BaseDao dao = TripDatabase.getInstance( context );
            String whereClause = "ZPOI.Z_PK="+pk;
            ContentValues values = new ContentValues();

            values.put(	" ZFEATURED", poi.featured ? 1 : 0 );
            values.put( "ZDURATION" , poi.visitDuration );
                values.put( "ZNUMBEROFROOMS", poi.nbRooms );
                    values.put("ZMUNICIPALITY", AppUtils.nonNullOr(poi.municipality, ""));
                values.put( "ZRATING",AppUtils.nonNullOr(poi.rating, ""));
                    values.put ( "ZSTREET", AppUtils.nonNullOr(poi.street, ""));
              values.put( "ZPOPULARITYRANK", poi.popularity  );
                    values.put("ZHOUSENO", AppUtils.nonNullOr(poi.houseNo, ""));
                int poiId;
                // Ids that are not above 0 are written as -1; for example, idShare 0 becomes
                // ZIDSHARE -1.
                poiId = poi.id <=0 ? -1 : poi.id;
                values.put("ZIDMTRIP ",poiId );
                int poiIdShare;
                poiIdShare = poi.idShare<=0 ? -1 : poi.idShare;
                values.put("ZIDSHARE ",poiIdShare);
                values.put("ZIDLOCAL ", AppUtils.nonNullOr(poi.idLocal, ""));
                
            values.put("ZEMAIL",  AppUtils.nonNullOr(poi.email, "") );
            values.put("ZLATITUDE",  poi.latitude );
            values.put("ZLONGITUDE",  poi.longitude );
            values.put("ZZIP", AppUtils.nonNullOr(poi.zip, "") );
            values.put("ZCITYAREA",poi.cityAreaId );
            values.put("ZNUMBEROFVOTES", poi.numberOfVotes );
            values.put("ZPHONE", AppUtils.nonNullOr(poi.phone, "") );
            
            values.put("ZNAME",  AppUtils.nonNullOr(poi.name, "") );

            values.put("ZPRICERANGE", "low".equalsIgnoreCase(poi.priceRange)? "1" : "middle".equalsIgnoreCase(poi.priceRange) ? "2" : "high".equalsIgnoreCase(poi.priceRange) ? "3" : "very_high".equalsIgnoreCase(poi.priceRange) ? "4" :"luxury".equalsIgnoreCase(poi.priceRange) ? "5" : "0"  );
            // Category and subject ids that are not above 0 are stored as -1.
            values.put("ZCATEGORY", poi.categoryId <= 0 ? -1 : poi.categoryId);
            values.put("ZHOMEPAGE", AppUtils.nonNullOr(poi.homepage, "") );
            values.put("ZSUBJECT", poi.subject <= 0 ? -1 : poi.subject );
            
            values.put("ZCITY", poi.city   );

            // House number '5' and street 'Main St' give '5 Main St'. A blank house number gives
            // the street alone, and a blank street gives ''.
            values.put("ZADDRESS", !AppUtils.isBlank(poi.street) ? ( AppUtils.isBlank( poi.houseNo ) ? poi.street : poi.houseNo + " " + poi.street ) : "" );

            // the main picture is the one with the lowest position
            int idPicture = -1, position = -1;
            // Ties keep the first picture found, null entries are skipped, and with no pictures
            // ZPICTURE is -1. For positions 3, 1, 1 the second picture's id is used.
            if (poi.pictures != null) {
                for (int pic = 0; poi.pictures != null && pic < poi.pictures.length; pic++) {
                    app.poi.PictureRecord photo = poi.pictures[pic];
                    if (photo != null) {
                        if (position == -1 || photo.position < position) {
                            position = photo.position;
                            idPicture = photo.id;
                        }
                    }
                }
            }
            // This branch marks the row active and shown in every case; the hidden argument only
            // reaches the record that is handed to the data store.
            values.put( "ZISACTIVE",  1    );
            values.put( "ZHIDDEN",   0     );
            values.put( "ZPICTURE",                 idPicture   ) ;

            // Stores the sine and cosine of both coordinates after MathUtils.toRadians, next to
            // the raw latitude and longitude.
            double latitudeRAD = MathUtils.toRadians(poi.latitude);
            double longitudeRAD = MathUtils.toRadians(poi.longitude);
            values.put("ZSINLAT", Math.sin( latitudeRAD ));
            values.put( "ZSINLON ", Math.sin( longitudeRAD ));
            values.put("ZCOSLAT ", Math.cos( latitudeRAD ));
            values.put("ZCOSLON", Math.cos( longitudeRAD ));
            values.put("ZNAME_NFD", AppUtils.removeAccents(poi.name).toLowerCase());
            values.put( "ZREVIEWABLE ", poi.reviewable ? 1 : 0);
            // A null isPrivate counts as false.
            boolean privateVal = poi.isPrivate == null ? false : poi.isPrivate ;
            values.put( "ZISPRIVATE", privateVal ? 1 : 0 ) ;
            if(poi.pictureId > 0 )
                values.put("ZUSERID" ,poi.pictureId );
            else
                values.put("ZUSERID" ,-1);
            values.put("ZISTRACKING" , poi.is_tracking ? 1 : 0);
            values.put( "ZISCRUISE ", poi.cruise ? 1 : 0);
            values.put(  "ZSQUAREFOOTAGE ",  poi.square_footage );
            values.put("ZUTCOFFSET ", poi.utcOffset);
            

                 // The save counts as successful when at least one row changed.
                 result = dao.update2("ZPOI", whereClause, values, null) > 0;

        }else {
            try{
                // Any Exception from the data store is reported to TripDatabase.handleError, and
                // the method returns false.
                result = GuideDataStore.getInstance( context ).saveItemSafely( poi , uploadIfOnline );
            } catch(Exception e) {
                TripDatabase.getInstance( context ).handleError();
                return false;
            }
        }
        return result;
    }
    public int contributorId;
    public String comment;

    /**
     * Finds a POI by the first positive value among Z_PK, ZIDMTRIP and share id. When none is
     * positive it returns null without querying. For (0, 55, 9) the ZIDMTRIP branch wins.
     */
    public static Cursor queryPoi(int poiId, int idMTrip, int idShare, BaseDao bd) {
        String where;
        if (poiId > 0) where = " ZPOI.Z_PK=" + poiId;
        else if (idMTrip > 0) where = " ZPOI.ZIDMTRIP=" + idMTrip;
        else if (idShare > 0) where = " ZPOI.zidshare=" + idShare;
        else return null;

        String SQL = " SELECT  ZPOI.Z_PK as _id , zpoi.zsubject as ZA_ZSUBJECT , zpoi.ZIDMTRIP as ZA_ZIDMTRIP , ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE , "
                + BaseDao.pictureImageSubquery()
                + " AS ZA_ZPICTURE FROM ZPOI " +
                " left join zsubject on zsubject.zidmtrip=zpoi.zsubject"+
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip " +
                " WHERE " + where + " LIMIT 1";
        return bd.rawQuery2(SQL, null);
    }

    /**
     * Builds the full detail row that fromCursor reads, for the POI with Z_PK poiId. idMTrip and
     * idShare go to visitCommentsSql as day number and period type, and idShare also picks the
     * period of the booking URL subquery. Values that are not above 0 use the trip's current day
     * and period.
     */
    public static Cursor queryPoiDetails(int poiId, int idMTrip, int idShare, boolean isSlow, TripDatabase tripDatabase) {
        String language = UserPrefs.getLanguageCode(tripDatabase.appContext);

        // The comma-joined, name-sorted, non-empty names of nearby POIs in the same city, read
        // from znearbypoi. Only POIs with a ZIDMTRIP above 0 get any names.
        String transportInfoSQL = " (  SELECT GROUP_CONCAT( ZA_ZNAME,',') FROM (" +
                "  SELECT NBPOI.zname AS ZA_ZNAME FROM znearbypoi "+BaseDao.poiTranslationJoin("znearbypoi.ZNEARBYZPOI",language)+
                " LEFT JOIN ZPOI NBPOI ON NBPOI.ZIDMTRIP=znearbypoi.ZNEARBYZPOI WHERE "+
                " ZPOI.zidmtrip>0 and NBPOI.zcity=city.zidmtrip  AND znearbypoi.ZPOI=ZPOI.zidmtrip  AND ifnull(ZA_ZNAME,'')!='' "+
                " ORDER BY ZA_ZNAME "+
                ") ) AS ZA_TRANSPORT_INFO ";

        // delta below is maxDistance × 0.00001: a maxDistance of 1000 gives 0.01 on each axis
        // around the POI for the ZA_HAS_NEAR_BY subquery.
        AppSettings settings=AppSettings.getInstance(tripDatabase.appContext);
        // half-size of the nearby search box, in degrees
        double delta=  settings.maxDistance*0.00001;
        String lang=AppSettings.getLanguage(tripDatabase.appContext);

        StringBuilder sb=new StringBuilder(" SELECT  POITRANSLATION.ZNAME AS  ZA_ZNAME_TRADUCTION, ");
        // TRANSPORT_METRO is the POI's description with subject 'transport_metro'; fromCursor
        // prefers it over the nearby transport names.
        sb.append(" (select ZTEXTHTML FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip>0  AND ZDESCRIPTION.ZPOI=ZPOI.zidmtrip  AND ZDESCRIPTION.zsubject = 'transport_metro') ");
        sb.append(" AS TRANSPORT_METRO , ").append(transportInfoSQL).append(", ");
        // Picture id, file name and share URL prefer the joined picture and fall back to
        // DEFAULT_ZPICTURE. Scalar subqueries add the booking URL of a visit flagged ZISOPTIONEL,
        // the visit's creator and local flag, the description with a fallback language, a review
        // marker, a period type of the subject, presence in the current day and period (main trip
        // first), a nearby POI within delta, a related tour POI tagged 202, and usable booking
        // info.
        sb.append(PoiQueries.coalesceName("ZPICTURE.zidmtrip", "DEFAULT_ZPICTURE.zidmtrip"))
                .append(" AS ZA_ZPICTURE_IDMTRIP, ZPOI.Z_PK AS _id,")
                .append("ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,")
                .append("ZPOI.ZLATITUDE AS ZA_ZLATITUDE,")
                .append("ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE,")
                .append("ZPOI.ZLATITUDE_END AS ZA_ZLATITUDE_END,")
                .append("ZPOI.ZLONGITUDE_END AS ZA_ZLONGITUDE_END,")
                .append("ZPOI.ZRATING AS ZA_ZRATING,")
                .append("ZPOI.ZNAME AS ZA_ZNAME,")
                .append(PoiQueries.coalesceName("ZPICTURE.zimagefilename", "DEFAULT_ZPICTURE.zimagefilename"))
                .append(" AS ZA_ZPICTURE, ")
                .append("  coalesce( ZPICTURE.ZURI ,DEFAULT_ZPICTURE.ZURI, '')  AS ZA_ZPICTURE_SHARE_URL,")
                .append("ZPOI.ZCATEGORY AS  ZA_ZCATEGORY_ZIDMTRIP,")
                .append("ZPOI.ZSTREET AS ZA_ZSTREET ,")
                .append("ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER , ")
                .append(PoiQueries.categoryNameColumn())
                .append(",  ''  AS ZCATEGORYTRANSLATION_zname, GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  AS ZA_ZADDRESS_PATERN,")
                .append("ZPOI.ZFAVORITE AS ZA_ZFAVORITE ,")
                .append("ZPOI.ZPHONE AS ZA_ZPHONE ,")
                .append("ZPOI.ZADDRESS AS ZA_ZADDRESS,")
                .append("ZPOI.ZHOMEPAGE AS ZA_ZHOMEPAGE ,")
                .append("ZPOI.ZMUNICIPALITY AS ZA_ZMUNICIPALITY ,")
                .append("ZPOI.ZEMAIL AS ZA_ZEMAIL ,")
                .append("ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP,")
                .append("ZPOI.ZNUMBEROFVOTES AS ZA_ZNUMBEROFVOTES ,")
                .append("ZPOI.ZNUMBEROFROOMS AS ZA_ZNUMBEROFROOMS ,")
                .append("ZPOI.ZPRICERANGE AS ZA_ZPRICERANGE ,")
                .append("CITY.ZSKU AS ZCITY_ZSKU, ")
                .append("coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, ")
                .append("coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR,")
                .append("ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING ,")
                .append("ZSUBJECTCONFITEM.ZSHOW_FULL_DESCRIPTION AS  ZSHOW_FULL_DESCRIPTION,")
                .append("ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE,")
                .append("ZPOI.ZIDSHARE AS ZA_ZIDSHARE ,")
                .append("ZPOI.ZDURATION AS ZA_ZDURATION ,")
                 .append(visitCommentsSql(idMTrip,idShare))
                .append(", (select zvisit.ZBOOKING_URL FROM zvisit WHERE ")
                .append(" zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER ")
                .append(" and zvisit.ZISOPTIONEL=1 ")
                .append(" and ifnull(zvisit.ZBOOKING_URL,'')!='' ")
                .append(idShare>0? " AND zvisit.ZPERIODTYPE= " + idShare:" AND zvisit.ZPERIODTYPE=ztrip.ZCURRENTPERIOD ")
                .append(" AND ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                .append(" LIMIT 1 ) AS visit_booking_url ")
                .append(", (select zvisit.ZCREATORTYPE FROM zvisit WHERE ")
                .append(" ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                .append(" LIMIT 1 ) AS  ZVISIT_ZCREATORTYPE")
                .append(", (select zvisit.ZCREATORID FROM zvisit WHERE ")
                .append(" ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                .append(" LIMIT 1 ) AS  ZVISIT_ZCREATORID")
                .append(", (select zvisit.ZISLOCAL FROM zvisit WHERE ")
                .append(" ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                 .append(" LIMIT 1 ) AS  ZVISIT_ZISLOCAL")
                .append(", coalesce(ZDESCRIPTION.ZTEXTHTML ,(select ZDESCRIPTION.ZTEXTHTML ")
                 .append(" FROM ZDESCRIPTION  WHERE " )
                .append(" ZPOI.zidmtrip = ZDESCRIPTION .ZPOI " )
                .append(" AND ZDESCRIPTION .ZPOIIDSHARE = Zpoi.zidshare ")
                .append(" AND  ZDESCRIPTION .zpoiidlocal = Zpoi.zidlocal ")
                .append(" AND ZDESCRIPTION.zlanguage='").append(lang)
                .append("' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML ")
                .append(", (select ZREVIEW.rowid FROM ZREVIEW WHERE ")
                .append(" ZPOI.ZIDMTRIP>0 ")
                .append(" AND ZREVIEW.ZPOI=ZPOI.ZIDMTRIP ")
                .append("AND ZREVIEW.zname!='me'")
                .append(" LIMIT 1 ) AS ZA_HAS_REVIEW")
                .append(", (select zperiodtype.zidmtrip")
                .append(" FROM ZPERIODTYPESUBJECT LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype")
                .append(" WHERE ")
                .append(" zsubject.zidmtrip=ZPERIODTYPESUBJECT.zsubject LIMIT 1")
                .append(") AS ZA_HAS_VALID_PERIOD")
                .append(", (select zvisit.Z_PK ")
                .append("FROM zvisit LEFT JOIN ztrip ON ztrip.z_pk=zvisit.ztrip ")
                .append(" WHERE ")
                .append(" zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER ")
                .append(" AND zvisit.zperiodType=ztrip.ZCURRENTPERIOD ")
                .append(" AND ZTRIP.zisactive=1 AND ZTRIP.ZISTEMPLATE = 0 and ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal  order by ztrip.zismain DESC  LIMIT 1 ) AS ZA_ZUSEDINTRIP ")
                .append(", (select POI_I.Z_PK ")
                .append("FROM Zsubject  left join ZSUBJECTCONFITEM")
                .append(" on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
                .append(" LEFT JOIN Zpoi POI_I ON POI_I.zsubject=Zsubject.zidmtrip")
                .append(" WHERE ")
                .append(" zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf ")
                .append(" AND Zsubject.zisactive=1")
                .append(" AND Zsubject.ztype != 'advertising'")
                .append(" AND Zsubject.ztype != 'free_text'")
                .append(" AND POI_I.Z_PK!=ZPOI.Z_PK")
                .append(" AND POI_I.Zsubject=Zsubject.zidmtrip")
                .append(" AND POI_I.ZISACTIVE=1")
                .append(" AND POI_I.zcity=city.zidmtrip ")
                .append(" AND POI_I.ZHIDDEN=0 ")
                .append(" AND (POI_I.ZLATITUDE BETWEEN ZPOI.zlatitude-")
                .append(delta).append(" AND ZPOI.zlatitude+").append(delta)
                .append(" AND POI_I.zlongitude BETWEEN ZPOI.zlongitude-")
                .append(delta).append(" AND ZPOI.zlongitude+").append(delta).append(") ")
                .append(" LIMIT 1 ) AS ZA_HAS_NEAR_BY")
                .append(", (select POI_I.Z_PK ")
                .append("FROM zsubject  left join ZSUBJECTCONFITEM")
                .append(" on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
                .append(BaseDao.guideCityJoin()).append(" left join zpoi POI_I on POI_I.zcity=city.zidmtrip ")
                .append(" LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=POI_I.zidmtrip ")
                .append(" LEFT JOIN ZMODELTAG MODELTAGTO ON MODELTAGTO.zmodelid = POI_I.zidmtrip ")
                .append(" AND MODELTAGTO.ZMODELIDSHARE = POI_I.zidshare ")
                .append(" AND MODELTAGTO.zmodeltype ='poi' ")
                .append(" WHERE ")
                .append(" zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf ")
                .append(" AND zsubject.ztype='tour'")
                .append(" AND zsubject.zisactive=1")
                .append(" AND POI_I.zsubject=zsubject.zidmtrip")
                .append(" AND POI_I.zcity=city.zidmtrip ")
                .append(" AND ZPOIRELATION.ztopoi =ZPOI.ZIDMTRIP")
                .append(" AND (MODELTAGTO.ztag=202)")
                .append(" LIMIT 1) AS ZA_HAS_TOUR_PASS")
            .append(",( SELECT ZBOOKINGINFO.zidmtrip FROM ZBOOKINGINFO WHERE ")
                .append(" ZPOI.zidmtrip >0 ")
                .append(" AND ZBOOKINGINFO.ZPOI=ZPOI.zidmtrip")
                .append(" AND (ifnull( ZBOOKINGINFO.ZPHONE , '') != ''  OR ifnull(ZBOOKINGINFO.ZWEBSITE , '') != ''  OR ifnull(ZBOOKINGINFO.ZEMAIL , '') != '' ) LIMIT 1 ) AS   ZA_HAS_BOOKING_INFO,")

                .append(PoiQueries.coalesceName("CITYAREATRANSLATION.ZNAME","CITYAREA.zname"))
                .append(" AS ZCITYAREA_ZNAME ")

            .append(",ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL ")
            .append(",ZPOI.ZUSERID AS ZA_ZUSERID ")
            .append(",city.zname AS ZCITY_ZNAME ")
            .append(",city.zidmtrip AS ZCITY_zidmtrip ")
            .append(", zcategory.zname as analytics_zcategory_zname ")
            .append(",  ( ")
                .append(" select ZACCOMMODATION.zidmtrip  || '###' || coalesce(NULLIF(ZACCOMMODATION.ZCHAINCODE,''),'') ")
                .append(" from ZACCOMMODATION ")
                .append(" where ")
                .append(" zpoi.zidshare>0 ")
                .append(" and ZACCOMMODATION.ZPOIIDSHARE=zpoi.zidshare limit 1) ")
                .append(" as ZACCO_ZIDMTRIP_CHAINCODE ")
            .append(",ZPOI.zreviewable AS  ZA_REVIEWABLE");
            // INTERNAL_DATA is a constant '' column. In the guide join, AND binds before OR, so it
            // reads as the city's own guide, or the app guide for a city without one.
            sb.append(", '' as INTERNAL_DATA")
            .append(" FROM ZPOI ")
                .append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",language))
                .append(BaseDao.cityJoin("ZPOI.zcity",language))
                .append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP",language))
                .append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY",language))
        .append(" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip ")
      .append(" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
      .append(" left join zguide on city.zguide>0 ")
      .append("AND city.zguide=zguide.zidmtrip ")
      .append("OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app')")
      .append("  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY ");
      // The slow path uses BaseDao.pictureJoin for the language and a default picture in the
      // description language. The fast path uses the POI's own picture and a default picture with
      // an empty language. In both paths the default picture joins only when no picture row was
      // found (rowid NULL or below 1).
      if (isSlow) {
        sb.append(BaseDao.pictureJoin(language))
          .append(" LEFT JOIN zpicture DEFAULT_ZPICTURE ON ( zpicture.rowid is null or zpicture.rowid <1) ")
          .append(" AND DEFAULT_ZPICTURE.ZLANGUAGE = '")
          .append(lang)
          .append("'")
          .append(" AND ZPOI.zidmtrip = DEFAULT_ZPICTURE.zpoi ")
          .append(" AND ZPOI.ZIDSHARE = DEFAULT_ZPICTURE.ZPOIIDSHARE ")
          .append(" AND ZPOI.ZIDLOCAL = DEFAULT_ZPICTURE.ZPOIIDLOCAL ");
      } else sb.append(" left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ")
          .append(" LEFT JOIN zpicture DEFAULT_ZPICTURE ON ( zpicture.rowid is null or zpicture.rowid <1) ")
                .append(" AND DEFAULT_ZPICTURE.ZLANGUAGE = ''")
                .append(" AND ZPOI.zidmtrip = DEFAULT_ZPICTURE.zpoi ")
                .append(" AND ZPOI.ZIDSHARE = DEFAULT_ZPICTURE.ZPOIIDSHARE ")
                .append(" AND ZPOI.ZIDLOCAL = DEFAULT_ZPICTURE.ZPOIIDLOCAL ");
      // The WHERE matches Z_PK only; idMTrip and idShare affect nothing but the visit subqueries.
      sb.append(BaseDao.poiDescriptionJoin(language))
        .append( " LEFT JOIN ztrip ON ztrip.zismain=1 ")
                .append(" WHERE ")
                .append(" ZPOI.Z_PK=")
                .append(poiId);
        return tripDatabase.rawQuery2(sb.toString(),null);
    }

  /**
   * Saves a user-created point. It resolves the city from the coordinates when cityId2 is below 1,
   * saves the point hidden with uploadIfOnline set to saveMode, and then stores its description.
   * On success it can log an analytics event and schedule a sync.
   */
  public static boolean logPoiCreation(final Poi poi2, final boolean saveMode, final boolean openHandler, final boolean scheduleSync, final TripDatabase tripDatabase) {
      boolean success = false;
    // Every Throwable is caught, and the method returns whatever success held at that point. If
    // the throw comes before savePoi returns, that value is still false.
    try {
      if(poi2.cityId2<1) {
        final CityBounds geoBounds = CityResolver.cityBoundsOf(poi2, tripDatabase);
        if (geoBounds != null) {
          // A match inside a city area stores the area id and takes its parent region as the city;
          // otherwise the resolved id is the city.
          if (geoBounds.isCityArea) {
            poi2.cityAreaId = geoBounds.cityId;
            poi2.cityId2 = geoBounds.parentRegionId;
          } else {
            poi2.cityId2 = geoBounds.cityId;
          }
        }
      }
      final Context context = tripDatabase.appContext;
      success = savePoi(poi2, true, saveMode, context);
      String description = poi2.descriptionHtml;
      // The description is stored whether or not savePoi succeeded.
      ArticleDescription.saveDescription(poi2.shareId, description, poi2.localId, tripDatabase);
      if (success) {
        // Analytics and sync follow only a successful save with openHandler set; scheduleSync
        // alone does nothing.
        if (openHandler) {
          String categoryName = CategoryQueries.getCategoryName(poi2.categoryId2, tripDatabase);
          BundleBuilder bundleBuilder = new BundleBuilder(0);
          bundleBuilder.put("content_type", "poi");
          bundleBuilder.put("item_category", categoryName);
          bundleBuilder.put("item_name", poi2.name);
          bundleBuilder.put("value", poi2.isPrivate ? "create_private_place" : "create_public_place");
          Analytics.logCreateItem(context, bundleBuilder.bundle);
            if (scheduleSync) {
                ScheduleSyncTask syncTask = new ScheduleSyncTask(context, 4);
                AppExecutors appExecutors = AppExecutors.getInstance();
                // The sync task is handed to AppExecutors.execute together with the background and
                // main executors.
                AppExecutors.execute(false, false, appExecutors.backgroundExecutor, appExecutors.mainExecutor, syncTask);
            }
        }
      }
    } catch (Throwable throwable) {
    }
        return success;
  }
	/**
	 * fromDetailCursor fills idMtrip, idShare, picture and idLocal; other readers use tripId,
	 * shareId, pictureName and localId for the same values.
	 */
	public int idMtrip;
	public int idShare;
	public String picture;
	public String detail;
	public String idLocal;
	public String internalData;
	public boolean highlighted;
	public int position;

	// Full detail row of a single POI, looked up by its primary key.
	public static Cursor queryPoiDetails(int poiPk, String lang, String descriptionLang, BaseDao dao) {
		final String from = " left join zguide ON zguide.zisselected=1 "
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
				+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
				+ " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
				+ BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", lang)
				+ BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", lang)
				+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
				+ " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
				+ " left join ztrip on ztrip.zismain=1 "
				+ BaseDao.visitJoin(false, false)
				+ BaseDao.poiDescriptionJoin(lang);
		// ZA_ZUSEDINTRIP is 1 when the visit join found a visit, and visitCommentsSql(-1, -1) uses
		// the trip's current day and period. ZCATEGORYTRANSLATION_zname and INTERNAL_DATA are
		// constant ''. The GROUP_CONCAT column makes the query an aggregate, so it yields one row.
		final String[] columns = new String[]{"ZPOI.Z_PK as _id", "ZPOI.ZIDSHARE as ZA_ZIDSHARE", "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
				"ZPOI.ZIDLOCAL as ZA_ZIDLOCAL", " case WHEN ZVISIT.z_pk>0 then 1 ELSE 0 END as ZA_ZUSEDINTRIP",
				"ZPOI.ZLATITUDE as ZA_ZLATITUDE", "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
				"ZPOI.ZLATITUDE_END as ZA_ZLATITUDE_END", "ZPOI.ZLONGITUDE_END as ZA_ZLONGITUDE_END",
				"ZPOI.ZRATING as ZA_ZRATING", PoiQueries.poiNameColumn(), BaseDao.pictureImageSubquery() + " as ZA_ZPICTURE",
				"ZPOI.ZCITYAREA as ZA_ZCITYAREA", "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
				"ZPOI.ZSTREET as ZA_ZSTREET", "ZPOI.ZHOUSENO as ZA_ZHOUSE_NUMBER", PoiQueries.categoryNameColumn(),
				PoiQueries.cityAreaNameColumn(),
				"ZPOI.ZFAVORITE as ZA_ZFAVORITE", "ZPOI.ZISPRIVATE as ZA_ZISPRIVATE", "ZPOI.ZPHONE as ZA_ZPHONE",
				"ZPOI.ZADDRESS as ZA_ZADDRESS", "ZPOI.ZHOMEPAGE as ZA_ZHOMEPAGE", "ZPOI.ZZIP as ZA_ZZIP",
				"ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY", "CITYAREA.ZPARENTREGION as ZCITYAREA_ZCITY",
				"ZPOI.ZEMAIL as ZA_ZEMAIL", "ZVISIT.Z_PK as ZVISIT_Z_PK", "ZVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER",
				"ZVISIT.zperiodType as ZVISIT_ZPERIODTYPE", "ZVISIT.ZORDERINPERIOD as ZVISIT_ZORDERINPERIOD",
				"ZVISIT.ZPOI as ZVISIT_ZPOI", "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
				"ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE", "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
				"ZPOI.ZNUMBEROFROOMS as ZA_ZNUMBEROFROOMS", "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
				"coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) AS ZSYMBOL",
				"coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR",
				"ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING", "ZPOI.ZCITY as ZA_ZCITY", visitCommentsSql(-1, -1),
				" coalesce(ZDESCRIPTION.ZTEXTHTML, (select ZDESCRIPTION.ZTEXTHTML  FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip = ZDESCRIPTION .ZPOI AND ZDESCRIPTION .ZPOIIDSHARE = Zpoi.zidshare AND  ZDESCRIPTION .zpoiidlocal = Zpoi.zidlocal  AND ZDESCRIPTION.zlanguage= '"
						+ descriptionLang + "' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML ",
				" GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  AS ZA_ZADDRESS_PATERN",
				" ''  AS ZCATEGORYTRANSLATION_zname", "'' as INTERNAL_DATA"};
		final String where = "ZPOI.Z_PK=" + poiPk + " LIMIT 1 ";
		return dao.buildSelect("ZPOI", from, columns, where, new String[0], null);
	}

	// Up to four popular tour POIs of a city that are related to the given POI.
	public static Cursor queryTourPois(int poiId, int cityId, String lang, BaseDao cr) {
		// Needs a non-empty description in lang, a relation from the tour POI to poiId, and cityId
		// as the POI's city. The query groups by Z_PK and orders by popularity rank, highest
		// first.
		final String select = " SELECT distinct (ZPOI.Z_PK) AS  _id, zpicture.zimagefilename  AS ZA_ZPICTURE,zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP,"
				+ PoiQueries.poiNameColumn() + ",zpoi.zidmtrip as ZA_ZIDMTRIP,zpoi.zsubject as ZA_ZSUBJECT";

		final String from = " FROM zsubject "
				+ " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject"
				+ " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
				+ " left join zpoi on zpoi.zcity= " + cityId
				+ " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip"
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
				+ BaseDao.poiDescriptionJoin(lang)
				+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ";
		final String where = " WHERE "
				+ " zguide.zisselected=1 "
				+ " AND zsubject.zisactive=1 "
				+ " AND zsubject.ztype='tour'"
				+ " AND zpoi.zsubject=zsubject.zidmtrip"
				+ " AND "
				+ " zdescription.ZTEXTHTML   != '' "
				+ " AND ZPOIRELATION.ztopoi =" + poiId
				+ " AND ZPOI.zidmtrip not in("
				+ " select POIMTRIP.zidmtrip"
				+ " FROM zmodeltag "
				+ " left join zpoi POIMTRIP ON zmodeltag.zmodelid=POIMTRIP.zidmtrip AND zmodeltag.zmodeltype='poi' "
				+ " WHERE "
				+ " POIMTRIP.zcity="
				+ cityId
				+ " and POIMTRIP.zisactive=1 "
				+ " AND (zmodeltag.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 ) "
				+ " OR zmodeltag.ztag=202) ) ";
		final String groupBy = " GROUP BY ZPOI.Z_PK";
		final String limit = " LIMIT 4";
		final String sql = select + from + where + groupBy
				+ " order by ZPOI.zpopularityrank desc" + limit;
		final Cursor c = cr.rawQuery2(sql, null);
		return c;
	}

	// Up to four popular POIs of the selected guide that the given POI relates to.
	public static Cursor queryCityPois(int poiId, TripDatabase db) {
		// A poiId below 1 returns null without a query.
		if (poiId < 1) {
			return null;
		}
		final String lang = UserPrefs.getLanguageCode(db.appContext);

		// The relation join is anchored on poiId as the source POI, and the WHERE keeps the city
		// POIs it points to, excluding those tagged 202 or with the tag the zancillary CASE
		// selects.
		final String guideEtc = BaseDao.guideCityJoin()
				+ " LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF "
				+ " left join zpoi on zpoi.zcity=city.zidmtrip "
				+ " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=" + poiId
				+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
				+ " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
				+ BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", lang)
				+ BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", lang)
				+ " LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip "
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
				+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
				+ " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip "
				+ " AND zmodeltag.zmodeltype='poi'";
		final String sql = " SELECT " + PoiQueries.joinColumns(PoiQueries.POI_SHARE_COLUMNS)
				+ " FROM zguide " + guideEtc
				+ " WHERE zguide.zisselected=1 "
				+ " AND zpoi.zcity=city.zidmtrip "
				+ " AND ZPOIRELATION.ztopoi =ZPOI.zidmtrip"
				+ " AND ZPOI.zidmtrip not in("
				+ " select ZPOI.zidmtrip"
				+ " FROM ZPOI "
				+ " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip "
				+ " AND zmodeltag.zmodeltype='poi'"
				+ " WHERE (zmodeltag.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 ) "
				+ " OR zmodeltag.ztag=202)"
				+ " ) GROUP BY ZPOI.Z_PK order by ZPOI.zpopularityrank DESC LIMIT 4";
		Cursor c = db.rawQuery2(sql, null);
		return c;
	}

	// Reads a row of the detail query into a Poi.
	public static Poi fromDetailCursor(Cursor cursor) {
		// Fills picture, idMtrip, idShare and idLocal rather than pictureName, tripId, shareId and
		// localId, and categoryId rather than categoryId2; the colour falls back to 0.
		Poi poi = new Poi(d_2.getInt("_id", cursor));
		poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
		poi.duration = d_2.getDouble("ZA_ZDURATION", cursor);
		poi.rating = d_2.getRating(cursor);
		poi.isPrivate = d_2.isRatingShown(cursor);
		poi.name = d_2.getString("ZA_ZNAME", cursor);
		poi.picture = d_2.getString("ZA_ZPICTURE", cursor);
		poi.categoryId = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
		poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
		poi.mainColor = AppUtils.parseColor(0, d_2.getString("ZA_MAINCOLOR", cursor));
		poi.symbol = d_2.getString("ZSYMBOL", cursor);
		poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);
		poi.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) == 1;
		poi.numberOfVotes = d_2.getInt("ZA_ZNUMBEROFVOTES", cursor);
		poi.priceRange = d_2.getInt("ZA_ZPRICERANGE", cursor);
		poi.idMtrip = d_2.getInt("ZA_ZIDMTRIP", cursor);
		poi.idShare = d_2.getInt("ZA_ZIDSHARE", cursor);
		poi.idLocal = d_2.getString("ZA_ZIDLOCAL", cursor);
		poi.descriptionHtml = d_2.getString("ZDESCRIPTION_ZTEXTHTML", cursor);
		return poi;
	}

	// Reviews of a POI not written by the user, those in the app language first.
	public static Cursor queryReviews(int poiPk, TripDatabase db) {
		// Reviews whose name equals the app's localized 'me' string are left out. Rows are ordered
		// by the language CASE and then by ZUPDATEDAT, newest first.
		final String sql = " SELECT ZREVIEW.rowid AS _id ,ZREVIEW.ZNAME AS ZREVIEW_ZNAME ,ZREVIEW.ZIDMTRIP AS ZREVIEW_ZIDMTRIP,ZREVIEW.ZTEXT AS ZREVIEW_ZTEXT,ZREVIEW.ZIDSHARE AS ZIDSHARE,ZREVIEW.ZCREATEDAT AS ZCREATEDAT,zsource.zsourcetype AS ZSOURCETYPE_ZIDMTRIP FROM zpoi  LEFT JOIN ZREVIEW ON zpoi.zidmtrip>0 and zpoi.zidmtrip=zreview.zpoi  LEFT JOIN zsource ON (ZSOURCE.ZMODELTYPE='review' AND ZSOURCE.ZMODELID=ZREVIEW.zidmtrip)  left join zguide ON zguide.zisselected=1  WHERE  ZPOI.Z_PK="
				+ poiPk
				+ " AND ZREVIEW.zname!='" + db.appContext.getString(R.string.me)
				+ "' order by (CASE WHEN ZREVIEW.ZLANGUAGE=  '" + UserPrefs.getLanguageCode(db.appContext)
				+ "' THEN 0 else 1 END) DESC ,ZREVIEW.zupdatedat DESC ";
		return db.rawQuery2(sql, null);
	}

	// Reads a row of a short POI query into a Poi.
	public static Poi fromSummaryCursor(Cursor cursor) {
		// Fills categoryId and cityId, not categoryId2 and cityId2, so code that reads those other
		// fields sees their defaults on summary Pois.
		Poi poi = new Poi(d_2.getInt("_id", cursor));
		poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
		poi.duration = d_2.getDouble("ZA_ZDURATION", cursor);
		poi.rating = d_2.getFloat("ZA_ZRATING", cursor);
		poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);
		poi.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) == 1;
		poi.favorite = d_2.getInt("ZA_ZFAVORITE", cursor) == 1;
		poi.numberOfVotes = d_2.getInt("ZA_ZNUMBEROFVOTES", cursor);
		poi.categoryId = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
		poi.cityId = d_2.getInt("ZA_ZCITY", cursor);
		return poi;
	}

	public static Cursor queryUnsyncedPois(BaseDao cr) {
		String JOIN = BaseDao.cityAreaJoin("ZPOI.zcityarea");
		JOIN += BaseDao.cityRegionTypeJoin("ZPOI.ZCITY");
		final String visitJoin = BaseDao.visitJoin(false, false);
		final String lang = UserPrefs.getLanguageCode(cr.appContext);
		final String descriptionJoin = " left join ZDESCRIPTION ON ZPOI.zidlocal=ZDESCRIPTION.ZPOIIDLOCAL AND ZDESCRIPTION.ZPOIIDLOCAL!=''"
				+ " AND zdescription.zlanguage= " + BaseDao.quote(lang);

		final String from1 = " left join zguide ON zguide.zisselected=1 "
								+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
								+ " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
								+ JOIN
								+ " left join ztrip on ztrip.zismain=1 "
								+ visitJoin
								+ descriptionJoin
								+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ";

		// A row qualifies when ZIDSHARE is below 1, or when it is positive and ZUPDATEDAT is above
		// both 0 and ZSHAREDAT: ZUPDATEDAT 200 with ZSHAREDAT 150 qualifies, 150 with 200 does
		// not. The POI must also have a positive subject and belong to the selected guide's city.
		final String where = "ZPOI.zidmtrip=-1" //only unsynced items
							+ " and CITY.zguide=zguide.zidmtrip"
							+ " AND ZSUBJECT.ZIDMTRIP>0"
							+ " AND ("
							+ " ZPOI.zidShare <1 "
							+ " OR (ZPOI.zidShare >0 AND ZPOI.zupdatedAt >0 AND ZPOI.zupdatedAt > ZPOI.zsharedAt)"
							+ ")";

		// Grouping by Z_PK gives one row per POI even when the visit or description joins repeat
		// it.
		return cr.buildSelect("ZPOI", from1, PoiQueries.POI_DETAIL_COLUMNS, where + " GROUP BY ZPOI.Z_PK", new String[0], null);
	}

	// Deletes the user's visits of one trip period and day, then touches the trip.
	public static void deleteVisits(int dayNumber, int periodType, int tripId,
			BaseDao cr) {
		// Only visits that pass VisitDao.creatorFilter for the user's share id are deleted; visits
		// by others in the same day and period stay.
		String where = " zperiodType=" + periodType + " AND zdaynumber=" + dayNumber
				+ " AND ztrip=" + tripId
				+ " AND " + VisitDao.creatorFilter(UserPreferences.getShareId(cr.appContext));
		cr.deleteRows("zvisit", where, null);
		// The trip is touched after the delete, even when no row matched.
		Trip.touchUpdatedAt(tripId, cr);
	}
    public String streetWithNumberNormalized;
    public boolean isOpen;

    /**
     * Reads the place from the cursor and stores in {@link #updatedAt} the first checked day on which it is open.
     */
    public static Poi fromCursorWithOpenDay(double maxDays, OffsetDateTime from, OffsetDateTime until, boolean metric, Cursor cursor, boolean basicOnly, BaseDao baseDao) {
        // Walks day by day from 'from', at most maxDays days, and stops at the first day judged
        // open. For each day a cached OpenResult is reused. With no rules, the day is open only
        // when the POI has no opening hours at all. Otherwise each slot up to 'until' is scored,
        // and the first open slot moves day forward.
        Poi poi = fromCursorBase(metric, basicOnly, false, cursor, baseDao);
        OffsetDateTime day = from;
        int dayIndex = 0;
        while (dayIndex < maxDays) {
            HashMap attributes = poi.attributes;
            OpenResult openResult;
            check: {
                try {
                    if (attributes.containsKey(day)) {
                        openResult = (OpenResult) attributes.get(day);
                        break check;
                    }
                    // getRulesFor loads entries once, with this first day and until; later days
                    // reuse that same list.
                    if (poi.getRulesFor(day, until, baseDao).isEmpty()) {
                        openResult = new OpenResult(!OperationHours.hasOpenHours(poi.tripId, baseDao));
                        attributes.put(day, openResult);
                        break check;
                    }
                    DayOfWeek dayOfWeek = day.getDayOfWeek();
                    // There is one slot per day from day towards until. Slot i is day plus i days,
                    // and its weekday is dayOfWeek.plus(i).
                    int dayCount = (int) dates.TimeUtils.daysBetween(day, until);
                    boolean[] openDays = new boolean[dayCount];
                    ArrayList entries = poi.entries;
                    int size = entries.size();
                    for (int index = 0; index < size; index++) {
                        OperationHours openingRule = (OperationHours) entries.get(index);
                        // An ALL_YEAR rule ORs each slot's own weekday flag into that slot.
                        if (openingRule.rangeType == DayRangeType.ALL_YEAR) {
                            for (int i3 = 0; i3 < dayCount; i3++) {
                                switch (dayOfWeek.plus(i3)) {
                                    case MONDAY:
                                        openDays[i3] = openDays[i3] || openingRule.monday == 1;
                                        break;
                                    case TUESDAY:
                                        openDays[i3] = openDays[i3] || openingRule.tuesday == 1;
                                        break;
                                    case WEDNESDAY:
                                        openDays[i3] = openDays[i3] || openingRule.wednesday == 1;
                                        break;
                                    case THURSDAY:
                                        openDays[i3] = openDays[i3] || openingRule.thursday == 1;
                                        break;
                                    case FRIDAY:
                                        openDays[i3] = openDays[i3] || openingRule.friday == 1;
                                        break;
                                    case SATURDAY:
                                        openDays[i3] = openDays[i3] || openingRule.saturday == 1;
                                        break;
                                    case SUNDAY:
                                        openDays[i3] = openDays[i3] || openingRule.sunday == 1;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (openingRule.rangeType == DayRangeType.FOR_PERIOD) {
                            // The rule's range is clamped to day and until. Slots from startIndex
                            // up to dayCount − endOffset are ORed with the weekday flag, and only
                            // for a rule with state 1. With dayCount 7, when daysBetween gives 2
                            // for the start and 1 for the end, slots 2 to 5 are filled.
                            OffsetDateTime with = day.compareTo(openingRule.startDate) == CompareResult.LESS.id ? openingRule.startDate.with(LocalTime.MIN) : day;
                            OffsetDateTime periodEnd = until.compareTo(openingRule.endDate) == CompareResult.GREATER.id ? openingRule.endDate.with(LocalTime.MAX) : until;
                            boolean equals = openingRule.stateValue == 1;
                            int startIndex = (int) dates.TimeUtils.daysBetween(day, with);
                            int endOffset = (int) dates.TimeUtils.daysBetween(periodEnd, until);
                            for (; startIndex >= 0 && endOffset >= 0; startIndex++) {
                                int lastIndex = dayCount - endOffset;
                                if (startIndex >= lastIndex || lastIndex <= 0) {
                                    break;
                                }
                                switch (dayOfWeek.plus(startIndex)) {
                                    case MONDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.monday == 1 && equals);
                                        break;
                                    case TUESDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.tuesday == 1 && equals);
                                        break;
                                    case WEDNESDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.wednesday == 1 && equals);
                                        break;
                                    case THURSDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.thursday == 1 && equals);
                                        break;
                                    case FRIDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.friday == 1 && equals);
                                        break;
                                    case SATURDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.saturday == 1 && equals);
                                        break;
                                    case SUNDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.sunday == 1 && equals);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (openingRule.rangeType == DayRangeType.ON_DATE) {
                            // An ON_DATE rule sets its slot outright to its state. A closed date
                            // therefore clears what earlier rules opened, while a later ALL_YEAR
                            // or FOR_PERIOD rule can set it again.
                            int dateIndex = (int) dates.TimeUtils.daysBetween(day, openingRule.onDate);
                            if (dateIndex >= 0 && dateIndex < dayCount) {
                                openDays[dateIndex] = openingRule.stateValue == 1;
                            }
                        }
                    }
                    // skipped counts the closed slots before the first open one: slots [closed,
                    // closed, open] move day forward by two and mark it open.
                    int skipped = 0;
                    for (int i5 = 0; i5 < dayCount; i5++) {
                        if (openDays[i5]) {
                            if (skipped > 0) {
                                day = day.plusDays(skipped);
                            }
                            openResult = new OpenResult(true);
                            break check;
                        }
                        skipped++;
                    }
                } catch (Exception e) {
                    // Any exception while scoring counts the day as open.
                    openResult = new OpenResult(true);
                    break check;
                }
                openResult = new OpenResult(false);
            }
            // The open day that was found is stored in updatedAt. When no day within maxDays is
            // open, updatedAt keeps its null default.
            if (openResult != null && openResult.open) {
                poi.updatedAt = day;
                break;
            }
            day = day.plusDays(1L);
            dayIndex++;
        }
        return poi;
    }

    /**
     * Builds one TagUtils per category flagged ZIS_IN_GENIUS in the selected guide that has at
     * least one active, visible POI, keyed by category id. The duration sums cover favorite, not
     * manually deleted POIs of the city; the second sum counts only those without a visit.
     * Intensity comes from UserPrefs key U_INTENSITY_<id>, with 2.5 as the default. Failures
     * return what was collected.
     */
    public static SparseArray loadCategoryConfigs(BaseDao baseDao) {
        SparseArray sparseArray = new SparseArray();
        try {
            Cursor cursor = baseDao.rawQuery2(" SELECT  zcategory.zname,zcategory.zidmtrip,ZSUBJECTCONFCATEGORYITEM.ZMAX_NUM_GENIUS,ZSUBJECTCONFCATEGORYITEM.ZDURATION,ZSUBJECTCONFCATEGORYITEM.ZINTENSITY_WEIGHT,(select sum(ZPOI.ZDURATION) from ZPOI  WHERE  zpoi.zcity=city.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND zpoi.ZCATEGORY=zcategory.zidmtrip AND ZPOI.zfavorite=1 AND (ZPOI.zmanuallydeletedfromtrip=0  OR ZPOI.zmanuallydeletedfromtrip is Null)) as SUM_DO_REGENERATE, (select sum(ZPOI.ZDURATION) from ZPOI  LEFT JOIN ZVISIT ON ZPOI.zidmtrip=ZVISIT.ZPOI and ZPOI.zidshare=ZVISIT.zpoiidshare and ZPOI.zidlocal=ZVISIT.zpoiidlocal  where  zpoi.zcity=city.zidmtrip  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND ZPOI.zfavorite=1  AND ( ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)  AND ZPOI.ZCATEGORY=zcategory.zidmtrip  AND ZVISIT.z_pk is null ) as SUM_DO_NOT_REGENERATE  FROM zcategory  LEFT JOIN zsubject ON zcategory.zsubject=zsubject.zidmtrip  LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.zcategory=zcategory.zidmtrip LEFT JOIN zguide ON zguide.zsubjectconf=ZSUBJECTCONFCATEGORYITEM.zsubjectconf "
                    + BaseDao.guideCityJoin()
                    + " WHERE zguide.zisselected=1 AND zsubject.zisactive=1  AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1   AND         (            SELECT ZPOI.Z_PK              FROM ZPOI             WHERE zpoi.zcity = city.zidmtrip AND                    ZPOI.ZCATEGORY = ZCATEGORY.ZIDMTRIP AND                    ZPOI.zisactive = 1 AND                    zpoi.ZHIDDEN  = 0             LIMIT 1        ) >      0 ",
                    null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    TagUtils tagUtils = new TagUtils();
                    tagUtils.intensity = 0.0d;
                    tagUtils.intensityWeight = 1.0d;
                    tagUtils.duration = 30.0d;
                    tagUtils.maxNumGenius = 100;
                    tagUtils.name = cursor.getString(0);
                    int categoryId = cursor.getInt(1);
                    tagUtils.intensity = UserPrefs.getInstance(baseDao.appContext).getFloat("U_INTENSITY_" + categoryId, 2.5f);
                    tagUtils.categoryId = categoryId;
                    tagUtils.maxNumGenius = cursor.getInt(2);
                    tagUtils.duration = cursor.getInt(3);
                    tagUtils.intensityWeight = cursor.getInt(4);
                    tagUtils.sumDoRegenerate = cursor.getInt(5);
                    tagUtils.sumDoNotRegenerate = cursor.getInt(6);
                    sparseArray.put(tagUtils.categoryId, tagUtils);
                }
            } catch (Throwable ex) {
                try {
                    cursor.close();
                } catch (Throwable closeEx) {
                    ex.addSuppressed(closeEx);
                }
                throw ex;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }

        return sparseArray;
    }

    /**
     * A null geoPoint returns args as given; otherwise PoiQueries.withDistance adds a distance
     * column for that point.
     */
    public static String[] withLocationArgs(GeoPoint geoPoint, String[] args) {
        if (geoPoint == null) {
            return args;
        }
        return PoiQueries.withDistance(geoPoint.latitude,
                geoPoint.longitude, args);
    }

    /**
     * Reads a list row. A city SKU containing '_mtrip' sets priceRange to -1, and citySku keeps
     * the SKU or ''. usedInTrip means any positive ZA_ZUSEDINTRIP, and orderIndex keeps the
     * current day-and-period flag as read.
     */
    public static Poi fromCursorSummary(Cursor cursor) {
        Poi poi = new Poi(d_2.getInt("_id", cursor));
        poi.priceRange = (poi.citySku = AppUtils.nonNullOr(d_2.I("ZCITY_ZSKU", cursor), "")).contains("_mtrip") ? -1 : d_2.getInt("ZA_ZPRICERANGE", cursor);
        poi.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
        poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
        poi.rating = d_2.getRating(cursor);
        poi.name = d_2.getString("ZA_ZNAME", cursor);
        poi.pictureName = d_2.getString("ZA_ZPICTURE", cursor);
        poi.pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);
        poi.favorite = d_2.getInt("ZA_ZFAVORITE", cursor) == 1;
        poi.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
        poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
        poi.mainColor = AppUtils.parseColorOr(0, d_2.getString("ZA_MAINCOLOR", cursor));
        poi.symbol = d_2.getString("ZSYMBOL", cursor);
        poi.subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
        poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);
        poi.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) > 0;
        poi.orderIndex = d_2.getInt("ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", cursor);
        poi.areaName = d_2.getString("ZCITYAREA_ZNAME", cursor);
        return poi;
    }


    /**
     * Reads a row of queryUnsyncedPois' detail columns for upload. sourceUrl receives ZA_ZIDLOCAL,
     * which loadCategory later sends as id_local.
     */
    public static Poi fromCursorDetail(Cursor cursor, BaseDao baseDao) {
        Poi poi = new Poi(d_2.getInt("_id", cursor));
        poi.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
        poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
        poi.zip = d_2.getString("ZA_ZZIP", cursor);
        poi.street = d_2.getString("ZA_ZSTREET", cursor);
        poi.houseNo = d_2.getString("ZA_ZHOUSE_NUMBER", cursor);
        poi.phone = d_2.getString("ZA_ZPHONE", cursor);
        poi.rating = d_2.getFloat("ZA_ZRATING", cursor);
        poi.name = d_2.getString("ZA_ZNAME", cursor);
        poi.pictureName = d_2.getString("ZA_ZPICTURE", cursor);
        poi.favorite = d_2.getInt("ZA_ZFAVORITE", cursor) == 1;
        poi.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
        poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
        poi.zip = d_2.getString("ZA_ZZIP", cursor);
        poi.municipality = d_2.getString("ZA_ZMUNICIPALITY", cursor);
        poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);
        poi.cityAreaId = d_2.getInt("ZA_ZCITYAREA", cursor);
        poi.cityId2 = d_2.getInt("ZA_ZCITY", cursor);
        poi.email = d_2.getString("ZA_ZEMAIL", cursor);
        poi.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) == 1;
        poi.homepage = d_2.getString("ZA_ZHOMEPAGE", cursor);
        poi.numberOfVotes = d_2.getInt("ZA_ZNUMBEROFVOTES", cursor);
        poi.descriptionHtml = d_2.getString("ZDESCRIPTION_ZTEXTHTML", cursor);
        // A POI without a city (below 1) takes the current city's id or, when no city is known, 1.
        if (poi.cityId2 < 1) {
            CityBounds currentCity = dates.TimeUtils.getCurrentCity(baseDao);
            if (currentCity != null) {
                poi.cityId2 = currentCity.cityId;
            } else {
                poi.cityId2 = 1;
            }
        }
        poi.sourceUrl = d_2.getString("ZA_ZIDLOCAL", cursor);
        poi.manuallyDeleted = d_2.getInt("ZA_ZMANUALLYDELETEDFROMTRIP", cursor) == 1;
        poi.isPrivate = d_2.getInt("ZA_ZISPRIVATE", cursor) == 1;
        poi.shareId = d_2.getInt("ZA_ZIDSHARE", cursor);
        poi.alreadySuggested = d_2.getInt("ZA_ZALREADYSUGGESTED", cursor) == 1;
        poi.createdAt = d_2.getInt("ZA_ZCREATEDAT", cursor);
        return poi;
    }

    /**
     * Reads a list row. When a ZA_ZDISTANCE column is present it becomes distanceKm and a
     * formatted distanceText; without it distanceKm is -1 and the text ''. basicOnly stops after
     * id, trip id, distance, name, type and picture, leaving position, rating and visit data at
     * their defaults. withCityArea adds the area name and the featured flag.
     */
    public static Poi fromCursorBase(boolean metric, boolean basicOnly, boolean withCityArea, Cursor cursor, BaseDao baseDao) {
        double distance;
        int id = d_2.getInt("_id", cursor);
        Poi poi = new Poi(id);
        poi.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
        int columnIndex = cursor.getColumnIndex("ZA_ZDISTANCE");
        if (columnIndex != -1) {
            distance = GeoUtils.cosToDistance(cursor.getDouble(columnIndex));
        } else {
            distance = -1.0;
        }
        Context context = baseDao.appContext;
        poi.distanceText = "";
        poi.distanceKm = distance;
        if (distance > -1.0) {
            poi.distanceText = GeoUtils.formatDistance(distance, metric, context);
        }
        poi.name = d_2.getString("ZA_ZNAME", cursor);
        poi.subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
        if (withCityArea) {
            poi.cityAreaName = d_2.getString("ZCITYAREA_ZNAME", cursor);
            poi.featured = d_2.getInt("ZA_ZFEATURED", cursor) == 1;
        }
        poi.pictureName = d_2.I("ZA_ZPICTURE", cursor);
        if (!basicOnly) {
            int priceColumnIndex = cursor.getColumnIndex("ZA_ZPRICERANGE");
            int priceRange = 0;
            if (priceColumnIndex > -1) {
                priceRange = cursor.getInt(priceColumnIndex);
            }
            poi.rating = d_2.getRating(cursor);
            poi.isSelected = d_2.isRatingShown(cursor);
            poi.priceRange = priceRange;
            poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);
            poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
            poi.symbol = d_2.getString("ZSYMBOL", cursor);
            poi.municipality = d_2.getString("ZA_ZMUNICIPALITY", cursor);
            poi.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) == 1;
            poi.favorite = d_2.getInt("ZA_ZFAVORITE", cursor) == 1;
            poi.citySku = d_2.getString("ZCITY_ZSKU", cursor);
            // hasReviews is filled from ZSHOW_PICTURE, the subject config's show-picture flag.
            poi.hasReviews = d_2.getInt("ZSHOW_PICTURE", cursor) == 1;
            poi.pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);
            poi.mainColor = AppUtils.parseColorOr(0, d_2.getString("ZA_MAINCOLOR", cursor));
            poi.orderIndex = d_2.getInt("ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", cursor) == 1 ? 1 : 0;
            poi.creatorId = d_2.getInt("ZVISIT_ZCREATORID", cursor);
            poi.creatorType = d_2.getString("ZVISIT_ZCREATORTYPE", cursor);
            boolean isLocal = true;
            if (d_2.getInt("ZVISIT_ZISLOCAL", cursor) != 1) {
                isLocal = false;
            }
            poi.active = isLocal;
            poi.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
        }
        return poi;
    }

    /**
     * True when queryFavoriteSubject returns a row. A null cursor or any Throwable gives false.
     * The cursor is closed after counting, and on failure before the exception is rethrown to the
     * outer catch.
     */
    public static boolean hasRowsFor(TripDatabase tripDatabase) {
        try {
            Cursor cursor = queryFavoriteSubject(tripDatabase);
            boolean hasRows;
            if (cursor != null) {
                int count;
                try {
                    count = cursor.getCount();
                } catch (Throwable ex) {
                    try {
                        cursor.close();
                    } catch (Throwable closeEx) {
                        ex.addSuppressed(closeEx);
                    }
                    throw ex;
                }
                hasRows = count > 0;
            } else {
                hasRows = false;
            }
            if (cursor != null) {
                cursor.close();
            }
            return hasRows;
        } catch (Throwable ex) {
            return false;
        }

    }
    public ArrayList items;
    /** The map layers that show this POI; cleared when it leaves the map's list. */
    public final ArrayList layers = new ArrayList();
    public boolean flagged;


    /**
     * Returns {sum of votes, number of POIs, sum of votes of active, visible, voted POIs of the
     * same city and subject} for subjects whose categories are flagged ZIS_IN_GENIUS in the
     * selected guide. With no row or on failure it returns the two-element {0, 0}.
     */
    public static int[] getVoteTotals(BaseDao conn) {

        /* really ain't critical, make sure we don't throw exceptions back */
        try {
            Cursor cur = conn.rawQuery2(
                    " select sum( ZPOI.ZNUMBEROFVOTES ) " +
                            ",count(ZPOI.Z_PK) " +
                            ",(  select sum( ZPOI.ZNUMBEROFVOTES ) " +
                            "from zpoi poi  " +
                            "where  poi.zcity=city.zidmtrip " +
                            "AND poi.zsubject=ZSUBJECTCONFITEM.zsubject " +
                            "AND poi.ZISACTIVE=1 " +
                            "AND poi.ZHIDDEN  = 0 " +
                            "AND poi.ZNUMBEROFVOTES>0 " +
                            ") " +
                            "from zguide  " +
                            "LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF  " +
                            "left join ZSUBJECTCONFITEM on ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONFITEM=ZSUBJECTCONFITEM.zidmtrip " +
                            BaseDao.guideCityJoin() +
                            " left join zpoi on zpoi.zcity=city.zidmtrip " +
                            "AND ZPOI.zsubject=ZSUBJECTCONFITEM.zsubject " +
                            " where  zguide.zisselected=1 " +
                            " AND ZPOI.ZISACTIVE=1 " +
                            " AND zpoi.ZHIDDEN  = 0  AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 "
                    , null
            );

            try {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        return new int[]{cur.getInt(0), cur.getInt(1), cur.getInt(2)};
                    }
                }
            } finally {

                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Throwable e) {
        }
        return new int[]{0, 0};
    }

    /**
     * Queries the location of a POI from the trip database.
     *
     * @param poiId  the poi id for which to query POI location.
     * @param tripDb the trip db instance.
     * @return the Poi location or null if query failed or no such POI.
     */
    public static Poi findPoiLocation(int poiId, BaseDao tripDb) {
        // Negative ids return null. Otherwise the result is a Poi holding only the id and
        // position, or null when the row is absent or the query fails.
        if (poiId < 0) {
            return null;
        }
        /* return query value back to caller */
        try {
            Cursor cur = tripDb.buildSelect(
                    "ZPOI",
                    null/* no join */,
                    new String[]{
                            "ZPOI.Z_PK"/*POI id*/,
                            "ZPOI.zlatitude",
                            "ZPOI.zlongitude"
                    },
                    " ZPOI.Z_PK=" + poiId + " LIMIT 1",
                    new String[0]/*no args*/,
                    null
            );
            try {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        final Poi l = new Poi(cur.getInt(0));
                        l.setPosition(cur.getDouble(1), cur.getDouble(2));
                        return l;
                    }
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Throwable ignore) {

        }
        return null;
    }

    /**
     * Perform query by share id and return the corresponding `localId` from the POI records.
     *
     * @param shareId id of the share.
     * @param tripDb  the database instance.
     * @return the local id if share is found, else empty string.
     */
    public static String findLocalIdByShareId(int shareId, TripDatabase tripDb) {
        /* return query value back to caller */
        try {
            // Returns the local id of the first POI with this share id. A NULL column gives null,
            // and no row or a failure gives ''.
            final Cursor cur = tripDb.queryTable(
                    "ZPOI",
                    new String[]{"ZPOI.zidlocal"},
                    " zidshare =  " + shareId,
                    null/*args*/,
                    null
            );
            try {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        return cur.getString(0);
                    }
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Query all pois of the selected guides that lie around the given position.
     *
     * @param subjectId   the current subject id passed.
     * @param position    current position of the user.
     * @param excludePoi  exclude this poi id if passed.
     * @param cityId      the city id if passed.
     * @param tripDb      the trip db.
     * @return the cursor object for the query.
     */
    public static Cursor queryGuidePois(
            int subjectId ,
            GeoPoint position ,
            int excludePoi ,
            int cityId ,
            BaseDao tripDb
    ) {
        /* position is required */
        if (position == null) {
            return null;
        }
        /* square region around the position */
        final CityBounds bounds = GeoUtils.boundsAround(
                position,
                AppSettings.getInstance(tripDb.appContext).maxDistance
        );

        // The columns include a distance column for position.
        final String currentLanguage = UserPrefs.getLanguageCode(tripDb.appContext);
        final String[] columns = withLocationArgs(position, PoiQueries.POI_CITY_COLUMNS_2);

        /* query trip, guide and city data */
        final String joinOuter;
        // A positive cityId joins that city directly, requiring its region type to be 'city';
        // otherwise the selected guide's city join is used.
        if (cityId > 0) {
            joinOuter = " LEFT JOIN ZCITY CITY ON CITY.ZIDMTRIP= " + cityId
                    + " and CITY.ZREGIONTYPE=" + BaseDao.regionTypeSubquery("city");
        } else {
            joinOuter = BaseDao.guideCityJoin();
        }

        final String joinInner =
                joinOuter +
                        " LEFT JOIN ZPOI on ZPOI.ZCITY=CITY.zidmtrip "
                        + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", currentLanguage)
                        + " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
                        + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                        + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                        + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", currentLanguage) +
                        BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", currentLanguage) +
                        " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
                ;

        // GeoUtils.boundsAround builds the box from maxDistance; POIs outside its latitude and
        // longitude ranges are dropped.
        final String GEO_CONDITION = " AND  (ZPOI.ZLATITUDE BETWEEN " + bounds.minLatitude
                + " AND " + bounds.maxLatitude
                + " AND ZPOI.zlongitude BETWEEN " + bounds.minLongitude
                + " AND " + bounds.maxLongitude + ")";

        // excludePoi and subjectId apply only when positive. With a valid coordinate, rows sort by
        // ZA_ZDISTANCE descending; otherwise they sort by name.
        return tripDb.buildSelect(
                /*table*/"ZGUIDE"
                        /*join*/
                , joinInner
                        /*select*/
                , columns
                        /*where*/
                , " zguide.zisselected=1"
                        + (excludePoi > 0 ? " AND ZPOI.Z_PK!=" + excludePoi : "")
                        + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 "
                        + (subjectId > 0 ? " AND zpoi.zsubject = " + subjectId : "")
                        + GEO_CONDITION
                /*args*/
                , new String[0]
                /*order*/
                , GeoUtils.isValidCoordinate(position) ? "ZA_ZDISTANCE DESC " : "ZA_ZNAME ASC "
        );
    }

    /**
     * Perform a query for the best guess of center location of the view.
     *
     * @param hasGps  has gps location.
     * @param tripDb          the trip db.
     * @return appropriate center position if any.
     */
    public static GeoPoint getCenterLocation(boolean hasGps, BaseDao tripDb) {
        // hasGps is passed as the previous flag of queryVisitCoordinates: true takes a visit from
        // a period before the current one, false one from after it. The result is null when there
        // is none or an Exception occurs.
        try {
            Cursor cur = queryVisitCoordinates(hasGps, tripDb);
            if (cur != null) {
                try {
                    if (cur.moveToFirst()) {
                        return new GeoPoint(cur.getDouble(0), cur.getDouble(1));
                    }
                } finally {
                    cur.close();
                }
            }
        } catch (Exception ignore) {
        }
        /* no point found */
        return null;
    }

    /**
     * create POI from received cursor
     *
     * @param cursor  received cursor positioned on a POI row, must not be null
     * @param tripDb  the trip database, used for its context
     * @return Poi object
     */
    public static Poi fromCursor(Cursor cursor, TripDatabase tripDb) {
        /* context for translating tags */
        final Context context = tripDb.appContext;
        // Reads the row of queryPoiDetails(int, int, int, boolean, TripDatabase), including the
        // flag and subquery columns that only that query selects.
        final int _id = d_2.getInt("_id", cursor);
        Poi p = new Poi(_id);

        final String city_zsku = AppUtils.nonNullOrEmpty(d_2.I("ZCITY_ZSKU", cursor), "");


        // A SKU containing '_mtrip' hides the price level as -1.
        p.priceRange = city_zsku.contains("_mtrip") ? -1 : d_2.getInt("ZA_ZPRICERANGE", cursor);
        p.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
        p.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
        p.street = d_2.getString("ZA_ZSTREET", cursor);
        p.priority2 = d_2.getInt("ZA_ZUSERID", cursor);
        p.localId = d_2.getString("ZA_ZIDLOCAL", cursor);
        p.houseNo = d_2.getString("ZA_ZHOUSE_NUMBER", cursor);
        // Line breaks are removed from the phone, and a null or empty phone becomes ''.
        p.phone = AppUtils.nonNullOrEmpty(d_2.getString("ZA_ZPHONE", cursor), "").replace("\n", "");
        p.rating = d_2.getRating(cursor);
        p.isSelected = d_2.isRatingShown(cursor);
        // hidden holds ZSHOW_FULL_DESCRIPTION == 1 from the subject config.
        p.hidden = d_2.getInt("ZSHOW_FULL_DESCRIPTION", cursor) == 1;
        p.name = d_2.getString("ZA_ZNAME", cursor);
        // translatedName falls back to name when the translation is null or empty.
        p.translatedName = AppUtils.nonNullOrEmpty(d_2.getString("ZA_ZNAME_TRADUCTION", cursor), p.name);
        p.pictureName = d_2.getString("ZA_ZPICTURE", cursor);
        p.pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);

        // Only POIs whose ZIDMTRIP is below 1 take the picture share URL as code.
        if (p.tripId < 1) {
            p.code = d_2.getString("ZA_ZPICTURE_SHARE_URL", cursor);
        }

        p.hasReview = d_2.getInt("ZA_HAS_REVIEW", cursor) > 0;
        p.favorite = d_2.getInt("ZA_ZFAVORITE", cursor) == 1;
        p.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
        p.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
        /* main color for display or meta data */
        p.mainColor = AppUtils.parseColorOr(0, d_2.getString("ZA_MAINCOLOR", cursor));

        p.symbol = d_2.getString("ZSYMBOL", cursor);
        p.subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
        p.municipality = d_2.getString("ZA_ZMUNICIPALITY", cursor);
        /* translate if available */
        final String translatedCategory = d_2.getString("ZCATEGORYTRANSLATION_zname", cursor);
        p.categoryName = AppUtils.isBlank(translatedCategory) ? d_2.getString("ZCATEGORY_ZNAME", cursor) : translatedCategory;
        p.email = d_2.getString("ZA_ZEMAIL", cursor);

        // The duration is read as a long and widened to double.
        p.duration = d_2.getLong("ZA_ZDURATION", cursor);

        p.address3 = readTextField("ZA_ZADDRESS_PATERN", cursor);
        /* check for applicable time window */
        p.hasValidPeriod = d_2.getInt("ZA_HAS_VALID_PERIOD", cursor) > 0;
        // A place with a period of the trip may be put in or taken out of it: the page's in-trip
        // button (ItineraryJob kinds 14 and 15, as ScreenTask kind 19 for a tour) shows on it.
        p.editable = p.hasValidPeriod;

        p.homepage = d_2.getString("ZA_ZHOMEPAGE", cursor);
        /* rating count */
        p.numberOfVotes = d_2.getInt("ZA_ZNUMBEROFVOTES", cursor);
        p.duration2 = d_2.getInt("ZA_ZNUMBEROFROOMS", cursor);
        /* share */
        p.shareId = d_2.getInt("ZA_ZIDSHARE", cursor);
        p.usedInTrip = d_2.getInt("ZA_ZUSEDINTRIP", cursor) > 0;

        /* poi has nearby entries */
        p.isOpenNow = d_2.getInt("ZA_HAS_NEAR_BY", cursor) > 0;

        /* poi has tour pass entries */
        p.hasTourPass = d_2.getInt("ZA_HAS_TOUR_PASS", cursor) > 0;

        /* poi booking info available */
        p.hasBookingInfo = d_2.getInt("ZA_HAS_BOOKING_INFO", cursor) > 0;

        p.areaName = d_2.getString("ZCITYAREA_ZNAME", cursor);
        p.cityName2 = d_2.getString("ZCITY_ZNAME", cursor);
        p.cityId2 = d_2.getInt("ZCITY_zidmtrip", cursor);


        p.audioUrl = "";

        // With a metro description, audioUrl is the localized label followed by that text.
        // Otherwise it is the comma-joined nearby transport names, or ''.
        String transport = d_2.getString("TRANSPORT_METRO", cursor);
        if (AppUtils.isBlank(transport)) {
            p.audioUrl = AppUtils.nonNullOrEmpty(d_2.I("ZA_TRANSPORT_INFO", cursor), "");
        } else {
            p.audioUrl += context.getString(com.globus.cosmos.guides.R.string.Line_s__tow_points_);
            p.audioUrl += transport;

        }

        // regionName receives the visit comment column, read with the app context.
        p.regionName = d_2.getDecryptedString("ZVISIT_ZCOMMENTS", cursor, context);
        p.descriptionHtml = d_2.getString("ZDESCRIPTION_ZTEXTHTML", cursor);
        // The booking URL of the optional visit passes through urlOrEmpty and then
        // replaceUserVars.
        p.bookingUrl2 = AppUtils.replaceUserVars(context, AppUtils.urlOrEmpty(d_2.getString("visit_booking_url", cursor)));
        /* creator info */
        p.creatorId = d_2.getInt("ZVISIT_ZCREATORID", cursor);
        p.creatorType = d_2.getString("ZVISIT_ZCREATORTYPE", cursor);
        p.active = d_2.getInt("ZVISIT_ZISLOCAL", cursor) == 1;
        p.analyticsCategory = d_2.getString("analytics_zcategory_zname", cursor);

        //chain codes, separated by "###"
        String[] chainCodesArr = AppUtils.nonNullOrEmpty(d_2.I("ZACCO_ZIDMTRIP_CHAINCODE", cursor), "").split("###");

        if (!AppUtils.allNotBlank(chainCodesArr)) {
            String firstCode = chainCodesArr.length > 0 && chainCodesArr[0] != null ? chainCodesArr[0] : "";
            p.chainCode1 = AppUtils.parseIntObject(AppUtils.nonNullOrEmpty(firstCode, ""));
            String secondCode = chainCodesArr.length > 1 && chainCodesArr[1] != null ? chainCodesArr[1] : "";
            p.chainCode2 = AppUtils.nonNullOrEmpty(AppUtils.nonNullOrEmpty(secondCode, ""), "");
        }

        p.isReviewable = d_2.getInt("ZA_REVIEWABLE", cursor) == 1;

        return p;
    }

    /**
     * tag favorite poi
     *
     * @param poiId      id (Z_PK) of the poi to favorite, if the poiId is wrong (<1) this method
     *                   wil have no effect
     * @param tripDb the tripDatabase registration
     * @param yes      sets favorite "on" (true) or "off" (false)
     */
    public static boolean setFavorite(int poiId, TripDatabase tripDb, boolean yes) {
        // Sets or clears the favorite flag of the row with this Z_PK. It returns true only when a
        // row changed, and false for ids below 1.
        if (poiId < 1) {
            return false;
        }
        boolean success = false;
        ContentValues cv = new ContentValues();
        cv.put("zfavorite", Integer.valueOf(yes ? 1 : 0));
        if (tripDb.update2("ZPOI", ("ZPOI.Z_PK=" + poiId), cv, null) > 0) {
            success = true;
        }
        return success;
    }

    /**
     * tag favorite poi (fire and forget)
     *
     * @param poiId      id (zidmtrip) of the poi to favorite, if the poiId is wrong (<1) this method
     *                   wil have no effect
     * @param tripDb the trip database registration
     */
    public static void markFavorite(int poiId, TripDatabase tripDb) {
        // Unlike setFavorite, this matches ZIDMTRIP, only sets the flag and ignores how many rows
        // changed.
        if (poiId < 1) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("zfavorite", Integer.valueOf(1));
        tripDb.update2("ZPOI", ("zidmtrip=" + poiId), cv, null);
    }


    /**
     * create POI from received json object
     *
     * @param ob must not be null
     * @return Poi object
     */
    public static Poi fromJson(JSONObject ob) {
        // Builds a place from server JSON: shareId comes from id and tripId from poi_id, both -1
        // when absent. isPaid, isPrivate and deleted are set to true on every call. Missing
        // coordinates become NaN through optDouble.
        Poi p = new Poi();
        p.categoryId2 = ob.optInt("category_id");
        p.cityId2 = ob.optInt("city_id");
        p.email = ob.optString("email");
        p.isPaid = true;
        p.isPrivate = true;
        p.houseNo = ob.optString("house_no");
        p.shareId = AppUtils.optIntOr(-1, "id", ob);
        p.localId = ob.optString("id_local");
        p.setPosition(ob.optDouble("latitude"), ob.optDouble("longitude"));
        p.name = ob.optString("name");
        p.phone = ob.optString("phone");
        p.tripId = AppUtils.optIntOr(-1, "poi_id", ob);
        p.street = ob.optString("street");
        p.subjectId = ob.optInt("subject_id");
        p.zip = ob.optString("zip");
        p.descriptionHtml = ob.optString("description");
        p.priority2 = ob.optInt("user_id");

        p.deleted = true;
        return p;
    }
    public String categoryName2;
    public boolean marked;

    public static Cursor queryPoisBySubject(int subjectId2, String searchText, String sortType, boolean isFavoritesForSubject, boolean isOthers, BaseDao baseDao) {
        String str;
        // isFavoritesForSubject adds the travel-tag join and, with it, the tag condition below.
        // isOthers selects the lighter join and column set.
        if (isFavoritesForSubject) {
            str = " LEFT JOIN ZMODELTRAVELTAG ON ZMODELTRAVELTAG.ZDESTINATIONID=ztrip.zidshare AND ZMODELTRAVELTAG.ZMODELIDSHARE=zpoi.zidshare  AND ZMODELTRAVELTAG.zmodelid=zpoi.zidmtrip AND ZMODELTRAVELTAG.zmodeltype='poi' ";
        } else {
            str = "";
        }
        String locale = UserPrefs.getLanguageCode(baseDao.appContext);
        String commonJoins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " + " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject " + " LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", locale) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", locale) + BaseDao.cityTranslationJoin(locale) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", locale) + " LEFT JOIN ztrip ON ztrip.zismain=1 " + BaseDao.visitJoin(true, false) + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip" + " " + str;
        String onlyCurrentJoins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " + " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject " + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + (isFavoritesForSubject ? " LEFT JOIN ztrip ON ztrip.zismain=1 " : "") + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", locale) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", locale) + str;
        // Subject 900001 skips the selected-category condition in the non-favorite branch.
        boolean isOther = subjectId2 == 900001;
        boolean isBlankSearchText = AppUtils.isBlank(searchText);
        String whereStatement = "" + " zguide.zisselected=1" + BaseDao.subjectFilter(subjectId2, "zsubject.zidmtrip") + " AND ZPOI.zsubject=zsubject.zidmtrip " + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  " + (isBlankSearchText ? "" : " AND ") + (isBlankSearchText ? "" : BaseDao.poiSearchCondition(searchText)) + "";
        if (isFavoritesForSubject) {
            // Tours always match; other subjects need a selected tag when the tag count is positive
            whereStatement = SqlBuilder.concat(SqlBuilder.concat3(MiscUtils.concat(SqlBuilder.concat(SqlBuilder.concat(whereStatement, " AND case when zsubject.ztype='tour' then  1=1 "), " else  "), "  case when ("), com.bumptech.glide.d_2.buildTagQuery(subjectId2, -1, false, true), " )>          0 then  (    (     select ZMODELTAG.zmodelid from ZMODELTAG  left join ztag on ztag.zidmtrip=zmodeltag.ztag  where   ztag.zisselected = 1  AND ZMODELTAG.ZMODELIDSHARE = zpoi.zidshare  and ZMODELTAG.zmodelid = zpoi.zidmtrip   AND ZMODELTAG.zmodeltype ='poi'  limit 1   )>0  )  else 1=1 end "), " end  ");
        } else {
            if (!isOther) {
                whereStatement = SqlBuilder.concat(whereStatement, " AND zcategory.ZISSELECTED=1 ");
            }
        }
        String orderByStatement = MiscUtils.builder(whereStatement).append(PoiQueries.orderByForSort(sortType, baseDao.appContext.getString(R.string.Others), isOthers)).toString();
        if (isOthers) {
            return baseDao.buildSelect("ZSUBJECT", onlyCurrentJoins, MapViewUtils.isMunicipalityArea(sortType) ? PoiQueries.POI_SORT_BASE_COLUMNS : PoiQueries.POI_LIST_COLUMNS, orderByStatement, new String[0], null);
        }
        // ZA_ZUSEDINTRIP is 1 when a visit relation row exists.
        // ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD additionally needs that visit on the trip's current
        // day and period.
        return baseDao.buildSelect("ZSUBJECT", commonJoins, new String[]{"ZPOI.Z_PK AS _id", "ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP", "ZPOI.ZLATITUDE AS ZA_ZLATITUDE", "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE", "ZPOI.ZRATING AS ZA_ZRATING", "ZPOI.ZPOPULARITYRANK AS ZA_ZPOPULARITYRANK", PoiQueries.poiNameColumn(), BaseDao.pictureImageSubquery() + " AS ZA_ZPICTURE", "ZPOI.ZCITYAREA AS ZA_ZCITYAREA", "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP", PoiQueries.categoryNameColumn(), "ZPOI.ZNUMBEROFVOTES AS ZA_ZNUMBEROFVOTES", "ZPOI.ZPRICERANGE AS ZA_ZPRICERANGE", "CITY.ZSKU AS ZCITY_ZSKU", "ZPOI.ZFAVORITE AS ZA_ZFAVORITE", "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP", "ZPOI.ZFEATURED AS ZA_ZFEATURED", "ZSUBJECTCONFITEM.ZSHOW_PICTURE AS ZSHOW_PICTURE", "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING", "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE", "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP"
                , " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL", " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR", " CASE WHEN ZTI_VISIT_RELATION.rowid not null THEN 1 ELSE 0 END AS ZA_ZUSEDINTRIP", " CASE WHEN ZTI_VISIT_RELATION.rowid not null  AND ZVISIT.zdaynumber=ztrip.ZCURRENTDAYNUMBER  AND ZVISIT.zperiodType=ztrip.ZCURRENTPERIOD THEN 1 ELSE 0  END AS ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID", "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
                        "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL", PoiQueries.visitColumn(),

                        " ifnull( ZPOI.zmunicipality , '') AS ZA_ZMUNICIPALITY", " ''  AS ZCATEGORYTRANSLATION_zname"}, orderByStatement, new String[0], null);
    }

    public static void markFavorite2(int id, TripDatabase database) {
        // Matches by ZIDSHARE; ids below 1 do nothing.
        if (id < 1) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("zfavorite", Integer.valueOf(1));
        database.update2("ZPOI", "zidshare=" + id, values, null);
    }

    public static void updateUsedInTrip(int poiId, BaseDao dao, boolean manuallyDeleted) {
        try {
            // Sets ZUSEDINTRIP on the row with this Z_PK to 1 when any visit passes
            // VisitDao.poiFilter for the id, and to 0 otherwise. manuallyDeleted also sets
            // ZMANUALLYDELETEDFROMTRIP. Failures are swallowed.
            String sql = " SELECT CASE WHEN count(ZVISIT.z_pk)>0 THEN 1 ELSE 0 END " + " FROM ZVISIT " + " WHERE " + VisitDao.poiFilter(poiId);
            Cursor forCurrentDayCursor = dao.rawQuery2(sql + " LIMIT 1 ", null);
            if (forCurrentDayCursor != null) {
                try {
                    if (forCurrentDayCursor.moveToFirst()) {
                        int usedInTrip = forCurrentDayCursor.getInt(0);
                        ContentValues values = new ContentValues();

                        values.put("ZUSEDINTRIP", Integer.valueOf(usedInTrip));

                        if (manuallyDeleted) {
                            values.put("ZMANUALLYDELETEDFROMTRIP", "1");
                        }

                        dao.update2("ZPOI", SqlBuilder.prefixed(poiId, "ZPOI.Z_PK="), values, null);
                    }
                } catch (Throwable e) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }

                    throw e;
                }
            }

            if (forCurrentDayCursor != null) {
                forCurrentDayCursor.close();
            }
        } catch (Throwable e) {
        }

    }

    public static void updateUsedInTripForPoi(int poiId, int ignoredId, TripDatabase tripDatabase) {
        try {
            // Counts visits whose POI, share id and local id equal those of the POI with this
            // ZIDMTRIP, each looked up by an ifnull subquery. The 0 or 1 result is written to
            // ZUSEDINTRIP of the row with that ZIDMTRIP.
            Cursor forCurrentDayCursor = tripDatabase.rawQuery2(" SELECT CASE WHEN count(ZVISIT.z_pk)>0 THEN 1 ELSE 0 END FROM ZVISIT  WHERE " + SqlBuilder.joinId(poiId, " ),'') ", MiscUtils.interleave(" ZVISIT.zpoi = ifnull((select zidmtrip FROM zpoi WHERE zidmtrip=", poiId, " ),0)  AND ZVISIT.zpoiidshare = ifnull((select zidshare FROM zpoi WHERE zidmtrip=", " ),0)  AND ZVISIT.zpoiidlocal = ifnull((select zidlocal FROM zpoi WHERE zidmtrip=", poiId)) + " LIMIT 1 ", null);
            try {
                ContentValues values = new ContentValues();
                if (forCurrentDayCursor != null && forCurrentDayCursor.moveToFirst()) {
                    values.put("ZUSEDINTRIP", Integer.valueOf(forCurrentDayCursor.getInt(0)));
                    tripDatabase.update2("ZPOI", "zidmtrip=" + poiId, values, null);
                }
            } catch (Throwable e) {
                if (forCurrentDayCursor != null) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }

                throw e;
            }
            if (forCurrentDayCursor != null) {
                forCurrentDayCursor.close();
            }
        } catch (Throwable e) {
        }
    }

    public static ArrayList loadPois(ArrayList ids, BaseDao baseDao) {
        ArrayList pois = new ArrayList();
        // A null or empty ids list returns an empty list; otherwise the rows of queryCategories
        // become summary Pois.
        if (!AppUtils.isEmptyList(ids)) {
            try {
                Cursor cursor = queryCategories(ids, baseDao);
                try {
                    while (cursor != null && cursor.moveToNext()) {
                        pois.add(Poi.fromSummaryCursor(cursor));
                    }
                } catch (Throwable e) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }

                    throw e;
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
            }

        }
        return pois;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public final String getAddress() {
        // With first line '5 Main St', area 'Old Town' and municipality 'Riverside' the result is
        // '5 Main St<br>Old Town - Riverside'; without the area it is '5 Main St, Riverside'.
        // Without a first line, area and municipality are joined with ' - '. When all three are
        // blank, address2 stays null, so null is returned and the next call builds again.
        try {
            if (address2 != null) {
                return address2;
            }
            boolean areaIsEmpty = AppUtils.isBlank(areaName);
            boolean municipalityIsEmpty = AppUtils.isBlank(municipality);
            String firstLine = "";
            if (!AppUtils.isBlank(address3)) {
                firstLine = AppUtils.nonNullOr(address3, "");
            }
            if (AppUtils.isBlank(firstLine)) {
                if (!areaIsEmpty && !municipalityIsEmpty) {
                    address2 = areaName + " - " + municipality;
                } else if (!areaIsEmpty) {
                    address2 = areaName;
                } else if (!municipalityIsEmpty) {
                    address2 = municipality;
                }
            } else {
                if (!areaIsEmpty && !municipalityIsEmpty) {
                    address2 = firstLine + "<br>" + areaName + " - " + municipality;
                } else if (!areaIsEmpty) {
                    address2 = firstLine + "<br>" + areaName;
                } else if (!municipalityIsEmpty) {
                    address2 = firstLine + ", " + municipality;
                } else {
                    address2 = firstLine;
                }
            }
        } catch (Exception exception) {
            address2 = "";
        }

        return address2;
    }


    /**
     * Formats the highest price category of this POI, looked up by tripId. With no price, a NULL
     * price or a failure, -1 is passed to formatValue.
     */
    public final String getPrice(DeleteTaskFactory exchangeRateValueFormatter, TripDatabase tripDatabase) {
        double value = -1;
        try {
            Cursor forCurrentDayCursor = tripDatabase.rawQuery2(" SELECT   zpoipricecategory.zprice  FROM zpoipricecategory  LEFT JOIN zguide ON zguide.zisselected=1 " + " LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  LEFT JOIN zcurrency ON zcurrency.zidmtrip=zcity.zcurrency " + " LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZPOIpricecategory.ZPOI " + " WHERE  ZPOIpricecategory.ZPOI= " + tripId + " order by zpoipricecategory.zprice  DESC limit 1", null);
            if (forCurrentDayCursor != null) {
                try {
                    if (forCurrentDayCursor.moveToNext() && forCurrentDayCursor.getString(0) != null) {
                        value = forCurrentDayCursor.getDouble(0);
                    }
                } catch (Throwable e) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }

                    throw e;
                }

                forCurrentDayCursor.close();
            }

        } catch (Throwable e) {
        }
        return exchangeRateValueFormatter.formatValue(value);
    }


    public final String getPriceDescription(Context context, TripDatabase tripDatabase) {
        // Builds and caches one entry per price category in bookingUrl. A negative value shows the
        // label alone, 0 shows 'label: Free', and a positive value shows the formatted price in
        // the selected currency. With a null context the cached value, possibly null, is returned
        // unbuilt; a failure caches ''.
        if (context == null) {
            return bookingUrl;
        }
        if (bookingUrl != null) {
            return bookingUrl;
        }
        try {
            loadPriceCategories(tripDatabase);
            Currency2 selectedCurrency2 = Currency2.getSelectedCurrency(tripDatabase);
            if (bookingUrl == null) {
                bookingUrl = "";
            }

            // For categories Adult 12 and Child 0 the text is 'Adult: <price>\nChild: <Free>\n'.
            for (UrlBuilder priceCategory : closingRules) {
                if (priceCategory.value < 0) {
                    bookingUrl = bookingUrl + priceCategory.label;
                } else if (priceCategory.value == 0) {
                    bookingUrl = bookingUrl + priceCategory.label;
                    bookingUrl = bookingUrl + ": " + context.getString(R.string.Free);
                    bookingUrl = bookingUrl + "\n";
                } else {
                    bookingUrl = bookingUrl + priceCategory.label;
                    bookingUrl = bookingUrl + ": " + (AppUtils.formatPrice(priceCategory.value, selectedCurrency2, tripDatabase));
                    bookingUrl = bookingUrl + "\n";
                }
            }

        } catch (Exception e) {
            bookingUrl = "";
        }
        return bookingUrl;
    }

    public final void loadPriceCategories(BaseDao baseDao) {
        // Loads only while closingRules is empty. Column 2 is the label, and blank labels are
        // skipped. Column 0 is the price, with NULL stored as -1. The collected list replaces
        // closingRules even after a failure; with no rows the list stays empty, and the next call
        // queries again.
        if (closingRules.isEmpty()) {
            int id = tripId;
            ArrayList<UrlBuilder> arrayList = new ArrayList<>();
            try {

                Cursor forCurrentDayCursor = UrlBuilder.queryRows(id, baseDao);
                try {
                    while (forCurrentDayCursor != null && forCurrentDayCursor.moveToNext()) {
                        String string = forCurrentDayCursor.getString(2);
                        if (!AppUtils.isBlank(string)) {
                            UrlBuilder priceCategory = new UrlBuilder();
                            String string2 = forCurrentDayCursor.getString(0);
                            // Outside tours, categories whose code contains "_mtrip" are skipped
                            if (!"tour".equalsIgnoreCase(forCurrentDayCursor.getString(4)) && AppUtils.nonNullOr(forCurrentDayCursor.getString(5), "").contains("_mtrip")) {
                                continue;
                            }
                            if (string2 != null) {
                                priceCategory.value = forCurrentDayCursor.getDouble(0);
                            } else {
                                priceCategory.value = -1.0d;
                            }
                            priceCategory.label = string;
                            arrayList.add(priceCategory);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }

                    throw e;
                }

                if (forCurrentDayCursor != null) {
                    forCurrentDayCursor.close();
                }
            } catch (Throwable e) {
            }
            closingRules = arrayList;
        }
    }

    @Override
    public boolean areContentsTheSame(Object o) {
        // Equal contents need the same class, GeoPoint's equals and the field-by-field comparison
        // below. o must not be null because getClass is called on it, and doubles and floats use
        // compare, so NaN equals NaN.
        if (this.getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        final Poi poi = (Poi) o;
        return primaryKey == poi.primaryKey && tripId == poi.tripId && Float.compare(poi.rating, rating) == 0 && pictureId == poi.pictureId && favorite == poi.favorite && hasReview == poi.hasReview && cityId2 == poi.cityId2 && cityAreaId == poi.cityAreaId && categoryId2 == poi.categoryId2 && subjectId == poi.subjectId && mainColor == poi.mainColor && isSelected == poi.isSelected && numberOfVotes == poi.numberOfVotes && Double.compare(poi.distanceKm, distanceKm) == 0 && priceRange == poi.priceRange && usedInTrip == poi.usedInTrip && selectedIndex == poi.selectedIndex && lastIndex == poi.lastIndex && chainCode1 == poi.chainCode1 && isOpenNow == poi.isOpenNow && hasTourPass == poi.hasTourPass && hasBookingInfo == poi.hasBookingInfo && cityId == poi.cityId && Double.compare(poi.duration, duration) == 0 && createdAt == poi.createdAt && duration2 == poi.duration2 && isPaid == poi.isPaid && isPrivate == poi.isPrivate && shareId == poi.shareId && deleted == poi.deleted && alreadySuggested == poi.alreadySuggested && manuallyDeleted == poi.manuallyDeleted && categoryId == poi.categoryId && this.isActive == poi.isActive && priority2 == poi.priority2 && featured == poi.featured && hasReviews == poi.hasReviews && hasValidPeriod == poi.hasValidPeriod && hasMetro == poi.hasMetro && orderIndex == poi.orderIndex && isReviewable == poi.isReviewable && capacity == poi.capacity && creatorId == poi.creatorId && active == poi.active && isLoaded == poi.isLoaded && Double.compare(poi.averageRating, averageRating) == 0 && Double.compare(poi.endLongitude, endLongitude) == 0 && Objects.equals(name, poi.name) && Objects.equals(creatorType, poi.creatorType) && Objects.equals(translatedName, poi.translatedName) && Objects.equals(phone, poi.phone) && Objects.equals(address3, poi.address3) && Objects.equals(homepage, poi.homepage) && Objects.equals(pictureName, poi.pictureName) && Objects.equals(categoryName, poi.categoryName) && Objects.equals(zip, poi.zip) && Objects.equals(municipality, poi.municipality) && Objects.equals(email, poi.email) && Objects.equals(distanceText, poi.distanceText) && Objects.equals(chainCode2, poi.chainCode2) && Objects.equals(descriptionHtml, poi.descriptionHtml) && Objects.equals(formattedDescription, poi.formattedDescription) && Objects.equals(facebookUrl, poi.facebookUrl) && Objects.equals(street, poi.street) && Objects.equals(houseNo, poi.houseNo) && Objects.equals(sourceUrl, poi.sourceUrl) && Objects.equals(cityAreaName, poi.cityAreaName) && Objects.equals(localId, poi.localId) && Objects.equals(updatedAt, poi.updatedAt) && Objects.equals(symbol, poi.symbol) && Objects.equals(subjectType, poi.subjectType) && Objects.equals(address4, poi.address4) && Objects.equals(cityName, poi.cityName) && Objects.equals(countryName, poi.countryName) && Objects.equals(categoryName2, poi.categoryName2) && Objects.equals(regionName, poi.regionName) && Objects.equals(localizedName, poi.localizedName) && Objects.equals(localizedDescription, poi.localizedDescription) && Objects.equals(cuisine, poi.cuisine) && Objects.equals(photoUrls, poi.photoUrls) && Objects.equals(address, poi.address) && Objects.equals(areaName, poi.areaName) && Objects.equals(bookingUrl2, poi.bookingUrl2) && Objects.equals(sourceUrl2, poi.sourceUrl2) && Objects.equals(cityName2, poi.cityName2) && Objects.equals(code, poi.code) && Objects.equals(audioUrl, poi.audioUrl) && Arrays.equals(pictures, poi.pictures) && Objects.equals(analyticsCategory, poi.analyticsCategory) && Objects.equals(utcOffset, poi.utcOffset);
    }
    public boolean visited;
    public String notes;
    public String website;

    @Override
    public boolean equals(Object o) {
        // Two Pois are equal when an id of this Poi matches the other's (a positive primary key,
        // trip id or share id, or a non-blank local id compared ignoring case) and deleted and
        // categoryId also match. Pk 5 against pk 5 with different tripIds is equal, and ids that
        // are not above 0 on this side never match.
        if (o instanceof Poi) {
            Poi that = (Poi) o;
            return (primaryKey > 0 && this.primaryKey == that.primaryKey ||
                    tripId > 0 && this.tripId == that.tripId ||
                    shareId > 0 && this.shareId == that.shareId ||
                    !AppUtils.isBlank(this.localId) && this.localId.equalsIgnoreCase(that.localId)) &&
                    (this.deleted == that.deleted && this.categoryId == that.categoryId);
        }
        return false;
    }

    /** Whether the POI is open at any time of the day of when. */
    public boolean isOpenAt(OffsetDateTime when, TripDatabase db)
    {
        return isOpenAt(when, TimePeriod.DAY, db);
    }

    /**
     * Decides whether the POI is open during the hours tp covers on the day of when. Rules are
     * walked in entries order, and the first decisive rule returns. tp.startPeriod and endPeriod
     * are hours, compared as minutes against rule times of hour*60+min. A null when or tp returns
     * true without caching.
     */
    public boolean isOpenAt(OffsetDateTime when, TimePeriod tp, TripDatabase db)
    {
        if (tp == null || when == null) return true;

        String id = String.valueOf(when.toEpochSecond()) + "_" + tp.id;
        if (extraTags.containsKey(id)) return (Boolean)extraTags.get(id);

        ArrayList<OperationHours> hours = getRulesFor(when, when, db);

        // If there's no working hour for the current tp, then it's closed if the operation hour is enabled for the Poi
        // Otherwise this means that operation hours info is absent for the given tp, so we treat it as open
        if (hours.isEmpty()) {
            boolean result = !OperationHours.hasOpenHours(tripId, db);
            extraTags.put(String.valueOf(when.toEpochSecond()) + "_" + tp.id, result);
            return result;
        }

        boolean hasAnyOpenRule = false;

        final int day = when.getDayOfMonth();
        final DayOfWeek weekDay = when.getDayOfWeek();
        final int month = when.getMonthValue();
        final OffsetDateTime now = when;

        for(OperationHours rule : entries) {
            // An ON_DATE rule matches on day and month only, so it applies in every year.
            if (rule.rangeType == DayRangeType.ON_DATE)
            {
                int day2 = rule.onDate.getDayOfMonth();
                int month2 = rule.onDate.getMonthValue();
                if (rule.stateValue == 1) hasAnyOpenRule = true;
                if (day == day2 && month == month2) {
                    // Both times missing, or 00:00 to 00:00, means the whole day: closed for state
                    // 0 and open for state 1.
                    if (rule.endTimeHour <= -1 && rule.startTimeHour <= -1 || rule.endTimeHour == 0 && rule.startTimeHour == 0 && rule.endTimeMin == 0 && rule.startTimeMin == 0)
                    {
                        if (rule.stateValue == 0) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.stateValue == 1) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endTimeHour > -1 && rule.startTimeHour > -1) {
                        if (rule.stateValue == 0 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.endPeriod * 60 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (
                                rule.stateValue == 1 &&
                                (rule.endTimeHour * 60 + rule.endTimeMin >= tp.startPeriod * 60) &&
                                (rule.startTimeHour * 60 + rule.startTimeMin <= tp.endPeriod * 60))
                        {
                            // Open hours are clipped to one hour around tp. With tp 9–12 and hours
                            // 10:30–18:00 this gives 630 to 780 minutes, 150 ≥ 60, so the POI is
                            // open.
                            int work_start = rule.startTimeHour * 60 + rule.startTimeMin, work_end = rule.endTimeHour * 60 + rule.endTimeMin;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Check for at least 1-hour openness inside the given tp
                            if (work_end - work_start >= 60) {
                                extraTags.put(id, true);
                                return true;
                            }
                        }
                    } else if (rule.endTimeHour > -1 && rule.startTimeHour <= -1) {
                        if (rule.stateValue == 0 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.endPeriod * 60) {
                            return false;
                        } else if (rule.stateValue == 1 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.startPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endTimeHour <= -1 && rule.startTimeHour > -1) {
                        if (rule.stateValue == 0 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.stateValue == 1 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.endPeriod * 60) {
                            extraTags.put(id, Boolean.TRUE);
                            return true;
                        }
                    }
                }
            }
            else if (rule.rangeType == DayRangeType.FOR_PERIOD)
            {
                // For FOR_PERIOD, the rule's flag for when's weekday is read, then the date range
                // is checked by day and month.
                int weekDayIndex = 0;
                switch (weekDay)
                {
                    case MONDAY: weekDayIndex = rule.monday; break;
                    case TUESDAY: weekDayIndex = rule.tuesday; break;
                    case WEDNESDAY: weekDayIndex = rule.wednesday; break;
                    case THURSDAY: weekDayIndex = rule.thursday; break;
                    case FRIDAY: weekDayIndex = rule.friday; break;
                    case SATURDAY: weekDayIndex = rule.saturday; break;
                    case SUNDAY: weekDayIndex = rule.sunday; break;
                }
                if (rule.stateValue == 1) hasAnyOpenRule = true;
                boolean isActive = true;
                if (rule.startDate != null && rule.endDate != null) {
                    int day1 = rule.startDate.getDayOfMonth(), month1 = rule.startDate.getMonthValue();
                    int day2 = rule.endDate.getDayOfMonth(), month2 = rule.endDate.getMonthValue();

                    // An end that is not before the start is checked as a day-and-month range; if
                    // that fails, the exact instants are compared, which covers ranges whose real
                    // years differ.
                    if (rule.endDate.compareTo(rule.startDate) != CompareResult.LESS.id) {
                        isActive = (month > month1 || month == month1 && day >= day1) && (month < month2 || month == month2 && day <= day2);
                        if (!isActive) {
                            isActive = now.isAfter(rule.startDate) && now.isBefore(rule.endDate);
                        }
                    }
                    else {
                        isActive = month < month1 || month == month1 && day <= day1 || month > month2 || month == month2 && day >= day2;
                    }
                } else if (rule.startDate != null) {
                    int day1 = rule.startDate.getDayOfMonth();
                    int month1 = rule.startDate.getMonthValue();
                    isActive = now.getMonthValue() > month1 || (now.getMonthValue() == month1 && day >= day1);
                } else if (rule.endDate != null) {
                    int day1 = rule.endDate.getDayOfMonth();
                    int month1 = rule.endDate.getMonthValue();
                    isActive = now.getMonthValue() < month1 || (now.getMonthValue() == month1 && day <= day1);
                }
                if (weekDayIndex == 1 && isActive) {
                    if (rule.endTimeHour <= -1 && rule.startTimeHour <= -1 || rule.endTimeHour == 0 && rule.startTimeHour == 0 && rule.endTimeMin == 0 && rule.startTimeMin == 0) {
                        if (rule.stateValue == 0) {
                            extraTags.put(id, Boolean.FALSE);
                            return false;
                        } else if (rule.stateValue == 1) {
                            extraTags.put(id, Boolean.TRUE);
                            return true;
                        }
                    } else if (rule.endTimeHour > -1 && rule.startTimeHour > -1) {
                        // Closed hours must end at 720 minutes or later and start by tp's start.
                        // Clipped to one hour around tp, they must span tp plus an hour. tp 9–12
                        // with closed hours 8:00–14:00 clips to 480–780, 300 ≥ 240, so the POI is
                        // closed.
                        if (rule.stateValue == 0 && rule.endTimeHour * 60 + rule.endTimeMin >= 720 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.startPeriod * 60) {
                            int work_start = rule.startTimeHour * 60 + rule.startTimeMin, work_end = rule.endTimeHour * 60 + rule.endTimeMin;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Closed only when the closed hours cover the tp with at least one extra hour
                            if (work_end - work_start >= (tp.endPeriod - tp.startPeriod + 1) * 60) {
                                extraTags.put(id, false);
                                return false;
                            }
                        } else if (
                                rule.stateValue == 1 &&
                                (rule.endTimeHour * 60 + rule.endTimeMin >= tp.startPeriod * 60) &&
                                (rule.startTimeHour * 60 + rule.startTimeMin <= tp.endPeriod * 60))
                        {
                            int work_start = rule.startTimeHour * 60 + rule.startTimeMin, work_end = rule.endTimeHour * 60 + rule.endTimeMin;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Check for at least 1-hour openness inside the given tp
                            if (work_end - work_start >= 60) {
                                extraTags.put(id, true);
                                return true;
                            }
                        }
                    } else if (rule.endTimeHour > -1 && rule.startTimeHour <= -1) {
                        if (rule.stateValue == 0 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.endPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.stateValue == 1 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.startPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endTimeHour <= -1 && rule.startTimeHour > -1) {
                        if (rule.stateValue == 0 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.stateValue == 1 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.endPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    }
                }
            }
            else if (rule.rangeType == DayRangeType.ALL_YEAR)
            {
                // For ALL_YEAR, only the rule's flag for when's weekday decides whether the rule
                // applies; no date range is checked.
                boolean activeDay = false;
                switch (weekDay) {
                    case MONDAY:
                        if (rule.monday == 1) activeDay = true;
                        break;
                    case TUESDAY:
                        if (rule.tuesday == 1) activeDay = true;
                        break;
                    case WEDNESDAY:
                        if (rule.wednesday == 1) activeDay = true;
                        break;
                    case THURSDAY:
                        if (rule.thursday == 1) activeDay = true;
                        break;
                    case FRIDAY:
                        if (rule.friday == 1) activeDay = true;
                        break;
                    case SATURDAY:
                        if (rule.saturday == 1) activeDay = true;
                        break;
                    case SUNDAY:
                        if (rule.sunday == 1) activeDay = true;
                        break;
                }

                if (rule.stateValue == 1) hasAnyOpenRule = true;
                if (activeDay) {
                    if (rule.endTimeHour <= -1 && rule.startTimeHour <= -1 || rule.endTimeHour == 0 && rule.startTimeHour == 0 && rule.endTimeMin == 0 && rule.startTimeMin == 0) {
                        if (rule.stateValue == 0) {
                            return false;
                        } else if (rule.stateValue == 1) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endTimeHour > -1 && rule.startTimeHour > -1) {
                        if (rule.stateValue == 0 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.endPeriod * 60 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.startPeriod * 60) {
                            int work_start = rule.startTimeHour * 60 + rule.startTimeMin, work_end = rule.endTimeHour * 60 + rule.endTimeMin;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Closed only when the closed hours cover the tp with at least one extra hour
                            if (work_end - work_start >= (tp.endPeriod - tp.startPeriod + 1) * 60) {
                                extraTags.put(id, false);
                                return false;
                            }
                        } else if (rule.stateValue == 1)
                        {
                            int work_start = rule.startTimeHour * 60 + rule.startTimeMin, work_end = rule.endTimeHour * 60 + rule.endTimeMin;
                            // An open rule decides here only when it runs through tp's end: tp
                            // 9–12 with hours 10:00–20:00 clips to 600–780, 180 ≥ 60. Hours with
                            // start after end, such as 20:00–02:00 for tp 22–23, count as open
                            // when they start an hour or more before tp.
                            if (work_start <= tp.endPeriod * 60 && work_end >= tp.endPeriod * 60) {
                                if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                                if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                                // Check for at least 1-hour openness inside the given tp
                                if (work_end - work_start >= 60) {
                                    extraTags.put(id, true);
                                    return true;
                                }
                            } else if (work_start > work_end && work_start <= (tp.startPeriod - 1) * 60) {
                                // Opening hours that run past midnight
                                extraTags.put(id, true);
                                return true;
                            }
                        }
                    } else if (rule.endTimeHour > -1 && rule.startTimeHour <= -1) {
                        if (rule.stateValue == 0 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.endPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.stateValue == 1 && rule.endTimeHour * 60 + rule.endTimeMin >= tp.startPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endTimeHour <= -1 && rule.startTimeHour > -1) {
                        if (rule.stateValue == 0 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.stateValue == 1 && rule.startTimeHour * 60 + rule.startTimeMin <= tp.endPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    }
                }
            }
        }

        // At this point, we have no conflicting operation hours for the given tp
        boolean result = !hasAnyOpenRule;
        // When no rule decided, the POI is open only if no rule at all had state 1, counting rules
        // for other days too. A POI open only on Mondays and asked about a Tuesday is therefore
        // closed.
        extraTags.put(id, result);
        return result;
    }
    public int sortRank;
    /**
     * linkedId, linkedName and linkedType fill slots 22 to 24 of toRowValues.
     */
    public int linkedId;
    public String linkedName;
    public int linkedType;
    /**
     * isOpenOn caches its answers here, keyed by the exact OffsetDateTime asked.
     */
    public final HashMap<OffsetDateTime, Boolean> openCache = new HashMap<>();

    /**
     * Checks the whole day without time slots. An ON_DATE rule matching day and month returns at
     * once: open for state 1, closed for state 0 with 00:00–00:00. ALL_YEAR and FOR_PERIOD rules
     * matching the weekday, and the date range where one applies, set calculated when open and
     * return closed for a 00:00–00:00 closed rule. With no open rule at all the POI counts as
     * open; otherwise calculated decides.
     */
    public final boolean isOpenOn(OffsetDateTime now, BaseDao db) {
        Boolean cached = this.openCache.get(now);
        if (cached != null) {
            return cached;
        }
        ArrayList<OperationHours> rules = this.getRulesFor(now, now, db);
        if (rules.isEmpty()) {
            // With no rules for this time, the POI is open exactly when it has no opening hours at
            // all; XOR with true negates.
            boolean hasOperationHours = OperationHours.hasOpenHours(this.tripId, db) ^ true;
            this.openCache.put(now, hasOperationHours);
            return hasOperationHours;
        }
        int dayNow = now.getDayOfMonth();
        DayOfWeek dayOfWeekNow = now.getDayOfWeek();
        int monthNow = now.getMonthValue();
        boolean calculated = false;
        boolean hasAlwaysRule = false;
        for (OperationHours operationHours : rules) {
            DayRangeType rangeType = operationHours.rangeType;
            if (rangeType == DayRangeType.ON_DATE) {
                OffsetDateTime onDate = operationHours.onDate;
                if (onDate != null) {
                    int dayOfMonth = onDate.getDayOfMonth();
                    int monthValue = operationHours.onDate.getMonthValue();
                    if (dayNow == dayOfMonth) {
                        if (monthNow == monthValue) {
                            int i = operationHours.stateValue;
                            if (i == 0) {
                                if (operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                    this.openCache.put(now, false);
                                    return false;
                                }
                            } else if (i == 1) {
                                this.openCache.put(now, true);
                                return true;
                            }
                        }
                    }
                    if (operationHours.stateValue == 1) {
                        hasAlwaysRule = true;
                    }
                }
            } else if (rangeType == DayRangeType.ALL_YEAR) {
                switch (dayOfWeekNow) {
                    case SUNDAY:
                        if (operationHours.sunday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case MONDAY:
                        if (operationHours.monday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case TUESDAY:
                        if (operationHours.tuesday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case WEDNESDAY:
                        if (operationHours.wednesday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case THURSDAY:
                        if (operationHours.thursday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case FRIDAY:
                        if (operationHours.friday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case SATURDAY:
                        if (operationHours.saturday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    default:
                        // DayOfWeek has seven constants and all are listed, so this default is not
                        // reached.
                        throw new IncompatibleClassChangeError();
                }
                if (operationHours.stateValue == 1) {
                    hasAlwaysRule = true;
                }
            } else if (rangeType == DayRangeType.FOR_PERIOD) {
                boolean daysScheduleValid;
                switch (dayOfWeekNow) {
                    case MONDAY:
                        daysScheduleValid = operationHours.monday == 1;
                        break;
                    case TUESDAY:
                        daysScheduleValid = operationHours.tuesday == 1;
                        break;
                    case WEDNESDAY:
                        daysScheduleValid = operationHours.wednesday == 1;
                        break;
                    case THURSDAY:
                        daysScheduleValid = operationHours.thursday == 1;
                        break;
                    case FRIDAY:
                        daysScheduleValid = operationHours.friday == 1;
                        break;
                    case SATURDAY:
                        daysScheduleValid = operationHours.saturday == 1;
                        break;
                    case SUNDAY:
                        daysScheduleValid = operationHours.sunday == 1;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                boolean dateScheduleValid = false;
                if (operationHours.startDate != null && operationHours.endDate != null) {
                    int dayStart = operationHours.startDate.getDayOfMonth();
                    int monthStart = operationHours.startDate.getMonthValue();
                    int dayEnd = operationHours.endDate.getDayOfMonth();
                    int monthEnd = operationHours.endDate.getMonthValue();
                    int compare = operationHours.endDate.compareTo(operationHours.startDate);
                    if (compare == CompareResult.LESS.id) {// end date lies before start date
                        boolean before = monthNow < monthStart || (monthNow == monthStart && dayNow <= dayStart);
                        boolean after = monthNow > monthEnd || (monthNow == monthEnd && dayNow >= dayEnd);
                        dateScheduleValid = before || after;
                    } else {
                        boolean after = monthNow > monthStart || (monthNow == monthStart && dayNow >= dayStart);
                        boolean before = monthNow < monthEnd || (monthNow == monthEnd && dayNow <= dayEnd);
                        dateScheduleValid = after && before;
                        if (!dateScheduleValid) {
                            dateScheduleValid = now.isAfter(operationHours.startDate) && now.isBefore(operationHours.endDate);
                        }
                    }
                } else if (operationHours.startDate != null) {
                    int dayStart = operationHours.startDate.getDayOfMonth();
                    int monthStart = operationHours.startDate.getMonthValue();
                    dateScheduleValid = monthNow > monthStart || (monthNow == monthStart && dayNow >= dayStart);
                } else if (operationHours.endDate != null) {
                    int dayEnd = operationHours.endDate.getDayOfMonth();
                    int monthEnd = operationHours.endDate.getMonthValue();
                    dateScheduleValid = monthNow < monthEnd || (monthNow == monthEnd && dayNow <= dayEnd);
                } else {
                    dateScheduleValid = true;
                }
                if (daysScheduleValid && dateScheduleValid) {
                    int i = operationHours.stateValue;
                    if (i == 1) {
                        calculated = true;
                    } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                        this.openCache.put(now, false);
                        return false;
                    }
                }
                if (operationHours.stateValue == 1) {
                    hasAlwaysRule = true;
                }
            }
        }
        if (!hasAlwaysRule) {
            this.openCache.put(now, true);
            return true;
        } else {
            this.openCache.put(now, calculated);
            return calculated;
        }
    }

    @Override
    public int getId() {
        return this.primaryKey;
    }

    /**
     * Drops the loaded rule and price lists and resets the cached description, address, transport
     * text and price text to null.
     */
    public final void clearCache() {
        if (this.entries != null) {
            this.entries.clear();
            this.entries = null;
        }
        if (this.closingRules != null) {
            this.closingRules.clear();
            this.closingRules = null;
        }
        String str = null;
        this.descriptionHtml = str;
        this.address2 = str;
        this.audioUrl = str;
        this.bookingUrl = str;
        this.cachedDescription = str;
    }

    /**
     * Loads rules from OperationHours only while entries is empty, using the range of that call.
     * Later calls get the same list whatever range they pass, and an empty load is retried on the
     * next call.
     */
    public final ArrayList<OperationHours> getRulesFor(OffsetDateTime startDate, OffsetDateTime endDate, BaseDao db) {
        if (this.entries.isEmpty()) {
            this.entries = OperationHours.getOperationHours(this.tripId, startDate, endDate, db);
        }
        return this.entries;
    }

    @Override
    public int hashCode() {
        // equals matches on any one of several ids, so only deleted and categoryId, which both
        // sides must share, go into the hash; equal POIs then always hash alike.
        return Objects.hash(this.deleted, this.categoryId);
    }

    /**
     * Returns the trimmed opening-hours description, or null when it is empty or building fails.
     */
    public final String readText(TripDatabase db) {
        try {
            String text;
            StringBuilder sb = new StringBuilder();
            Context context = db.appContext;
            String desc = this.buildDescription(context, db);
            if (desc == null || desc.isEmpty()) {
                return null;
            }
            text = sb.append(desc.trim()).toString();
            if (!(AppUtils.isBlank(sb.toString()))) {
                text = sb.toString();
            } else {
                text = "";
            }
            if (sb.toString().endsWith("\n")) {
                try {
                    String last = "\n";
                    String last2 = text.substring(0, text.lastIndexOf(last));
                    return last2;
                } catch (Exception ignored) {
                    //Just ignore
                }
            }
            return text;
        } catch (Exception ignored) {
            return null;
        }
    }

    /** A visit the user created, or one made on this device, is the user's to move. */
    public final boolean isEditableBy(int userId) {
        return isLocal || creatorId == userId;
    }

    /**
     * True when the visit has no creator (creatorId below 1) or categoryId is below 1; otherwise
     * returns active, the visit's local flag.
     */
    public final boolean hasSubject(int categoryId) {

        if (this.creatorId < 1) return true;
        if (categoryId < 1) return true;
        return this.active;
    }


    /**
     * Values sit in fixed slots marked by the index comments. A new value appended at the end
     * keeps all existing slots in place.
     */
    public final Object[] toRowValues() {

        ArrayList<Object> cValues = new ArrayList<>();


        cValues.add(this.primaryKey);//0
        cValues.add(this.name);//1
        cValues.add(this.rating);//2
        cValues.add(this.pictureName);//3
        cValues.add(this.priceRange);//4
        cValues.add(this.categoryName);//5
        cValues.add(this.distanceText);//6
        cValues.add(this.usedInTrip ? 1 : 0);//7
        cValues.add(this.subjectId);//8
        cValues.add(this.tripId);//9
        cValues.add(this.favorite ? 1 : 0);//10
        cValues.add(this.localId);//11
        cValues.add(this.municipality);//12
        cValues.add(this.featured ? 1 : 0);//13
        cValues.add(this.symbol);//14
        cValues.add(this.hasReviews ? 1 : 0);//15
        cValues.add(this.subjectType);//16
        cValues.add(this.pictureId);//17
        cValues.add(this.orderIndex);//18
        cValues.add(this.mainColor);//19
        cValues.add(this.note);//20
        cValues.add(this.deleted ? 1 : 0);//21
        cValues.add(this.linkedId);//22
        cValues.add(this.linkedName);//23
        cValues.add(this.linkedType);//24
        cValues.add(this.latitude);//25
        cValues.add(this.longitude);//26
        cValues.add(this.isSelected ? 1 : 0);//27
        cValues.add(this.selectedIndex);//28
        cValues.add(this.categoryId);//29

        return cValues.toArray();
    }

    /**
     * JSON for an upload, with the local id sent as iphone_poi_id; the result is null when a put
     * fails. JSONObject.put with a null value removes the key, so null fields are left out.
     */
    public final String toPoiJson() {
        String value = null;
        JSONObject poiJson = new JSONObject();
        try {
            poiJson.put("iphone_poi_id", this.sourceUrl);
            poiJson.put("subject_id", this.subjectId);
            poiJson.put("category_id", this.categoryId2);
            poiJson.put("latitude", this.latitude);
            poiJson.put("longitude", this.longitude);
            poiJson.put("name", this.name);
            poiJson.put("description", this.descriptionHtml);
            poiJson.put("phone", this.phone);
            poiJson.put("zip", this.zip);
            poiJson.put("street", this.street);
            poiJson.put("email", this.email);
            poiJson.put("house_no", this.houseNo);
            value = poiJson.toString();
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * A null place gives 0.0 instead of a distance.
     */
    public final double distanceToPlace(GeoPoint place) {
        return place == null ? 0.0d : GeoUtils.distanceMeters(this.latitude, this.longitude, place.latitude, place.longitude);
    }

    /**
     * Sync JSON for this POI. id is added only when shareId is positive, created_at falls back to
     * DateUtils.currentTimestamp(), and user_id is the argument. It returns null on JSONException,
     * which org.json raises for NaN coordinates, for example for a Poi built from JSON without
     * latitude.
     */
    public final JSONObject loadCategory(int userId) {
        JSONObject poi = new JSONObject();
        try {

            poi.put("id_local", this.sourceUrl);

            if (this.shareId > 0) {
                poi.put("id", this.shareId);
            }

            poi.put("subject_id", this.subjectId);
            poi.put("category_id", this.categoryId2);
            poi.put("created_at", this.createdAt > 0 ? this.createdAt : DateUtils.currentTimestamp());
            poi.put("city_id", this.cityId2);
            poi.put("name", this.name);
            poi.put("latitude", this.latitude);
            poi.put("longitude", this.longitude);
            poi.put("house_number", this.houseNo);
            poi.put("street", this.street);
            poi.put("zip", this.zip);
            poi.put("phone", this.phone);
            poi.put("email", this.email);
            poi.put("isPrivate", this.isPrivate);
            poi.put("usedInTrip", this.usedInTrip);
            poi.put("alreadySuggested", this.alreadySuggested);
            poi.put("manuallyDeletedFromTrip", this.manuallyDeleted);
            poi.put("description", this.descriptionHtml);
            poi.put("user_id", userId);
            return poi;
        } catch (JSONException poi2) {
            return null;
        }
    }

    public final double distanceTo(Poi poi) {
        // poi must not be null, unlike the place in distanceToPlace.
        return GeoUtils.distanceMeters(this.latitude, this.longitude, poi.latitude, poi.longitude);
    }

    public final MarkerOptions toMarkerOptions(BitmapDescriptor bitmap, boolean includePictureName) {
        String str;
        // The snippet is 'pk,rating,subject,colour,symbol,-1,<picture or name>,tripId', for
        // example '42,4.5,7,-16776961,museum,-1,Castle,1003'. A comma in the name or picture adds
        // a field.
        StringBuilder snippet = new StringBuilder().append(this.primaryKey).append(",").append(this.rating).append(",").append(this.subjectId).append(",").append(this.mainColor).append(",").append(this.symbol).append(",-1,");
        if (includePictureName) {
            str = this.pictureName;
        } else {
            str = this.name;
        }
        return this.basicMarkerOptions(bitmap).snippet(snippet + str + "," + this.tripId).title(this.name);
    }

    public final MarkerOptions basicMarkerOptions(BitmapDescriptor bitmap) {
        // Anchors the icon at its centre over the position.
        return new MarkerOptions().position(new LatLng(this.latitude, this.longitude)).icon(bitmap).anchor(0.5f, 0.5f);
    }

    @Override
    public final String toString() {
        // Returns the name, which may be null.
        return this.name;
    }


    /**
     * Returns text describing when this POI is open, closed or active.
     * It is based on its open-close list, given an application-context.
     * The result is cached after the first successful build.
     * @param context Context from fragment or activity
     * @param dao DAO used to load the OperationHours and to resolve strings
     * @return a description of the opening hours of this POI, including possible special hours and coupon validity
     */
    public final String buildDescription(Context context, BaseDao dao) {
        // Rules are loaded before the checks, with a null range. A null context or no rules gives
        // '' without caching.
        getRulesFor(null, null, dao);

        if (context == null || (entries == null || entries.isEmpty())) {
            return "";
        }

        if (cachedDescription != null) {
            return cachedDescription;
        }

        try {
            StringBuilder allHours = new StringBuilder();
            String allYearHours = "";
            String isClosed = "";
            String isClose = "";
            // Sorting reorders entries in place, so isOpenAt and isOpenOn later walk the sorted
            // order.
            Collections.sort(entries);

            String lang = UserPrefs.getLocale(context).getLanguage();

            for (int i = 0; entries != null && i < entries.size(); i++) {
                OperationHours o = entries.get(i);
                if (o.isOpenState()) { // IF OPEN_STATE=1

                    // Coupons show only a validity line, for FOR_PERIOD rules with both dates, and
                    // without a newline. AppUtils.languageCode is a shared static that is set
                    // here.
                    if ("coupon".equalsIgnoreCase(subjectType)) {
                        AppUtils.languageCode = lang;
                        String cv = "";
                        if (o.rangeType == DayRangeType.FOR_PERIOD) {
                            // Coupon validity period: Valid from "DATE" to "DATE"
                            if (o.startDate != null && o.endDate != null) {
                                cv = context.getString(R.string.Valid_from_STRING_to_STRING,
                                        o.startDate.format(AppUtils.getLongDateFormatter(context)), o.endDate.format(AppUtils.getLongDateFormatter(context)));
                            }
                        }
                        allHours.append(cv);
                    } else {
                        allHours.append(AppUtils.formatOpeningHoursFull(o, lang, context) + "\n");
                    }

                } else { // if OPEN_STATE=0, then the hours are "ALL DAY CLOSED" or "ONLY ON", etc.
                    if (o.stateValue == 2) { // If the subject is temporarily closed then inform user
                        if (!AppUtils.isBlank(o.freeText)) {
                            allHours.append(o.freeText).append("\n");
                        }

                    } else if (o.rangeType == DayRangeType.FOR_PERIOD) {
                        allHours.append(AppUtils.formatOpeningHoursFull(o, lang, context)).append("\n");
                    } else if (o.rangeType == DayRangeType.ON_DATE) {
                        // Special hours: Not for a period, but a DATE only
                        if (AppUtils.isBlank(AppUtils.formatHours(dao.appContext, o))) {
                            // Build a string of "DATE1, DATE2, ..." for the closed dates
                            isClosed += o.onDate.format(AppUtils.getMediumDateFormatter(context));
                            isClosed += ", ";
                        } else {
                            // Show details of date + hours
                            isClose += AppUtils.formatOpeningHoursFull(o, lang, context);
                            isClose += ", ";
                        }
                    } else if (o.rangeType == DayRangeType.ALL_YEAR) {
                        allYearHours += AppUtils.formatOpeningHoursFull(o, lang, context);
                    }
                }
            }
            // ===================== Final step: Assemble all parts accumulated above into one text string ================
            String shows = allHours.toString();
            // One trailing newline is cut from the open hours before the other parts are added.
            int lastIndex = shows.lastIndexOf("\n");
            if (lastIndex != -1 && lastIndex == shows.length() - 1) {
                allHours = new StringBuilder(allHours.substring(0, lastIndex));
            }

            // ===================== append the all-year rules
            if (!allYearHours.isEmpty()) {
                if (allHours.length() > 0) {
                    allHours.append("\n");
                }
                allHours.append(allYearHours).append("\n");
            }
            // append the closed dates, without the trailing separator
            if (isClosed.length() > 2) {
                isClosed = isClosed.substring(0, isClosed.length() - 2);
            }

            // For example, closed dates 'A, B' are appended as '\nA, B: Closed'.
            if (!isClosed.isEmpty()) {
                allHours.append("\n").append(isClosed).append(": ").append(dao.appContext.getString(R.string.Closed));
            }
            if (isClose.length() > 2) {
                isClose = isClose.substring(0, isClose.length() - 2);
            }
            if (!isClose.isEmpty()) {
                // Dated special hours follow directly, with no newline or separator in front.
                allHours.append(isClose);
            }
            cachedDescription = allHours.toString();
        } catch (Exception ex) {
            cachedDescription = "";
        }
        return cachedDescription;
    }

    // =================== Parcelable Implementation ===============================//
    @Override
    public void writeToParcel(final Parcel parcel, int i) {
        // Writes the same fields in the same order that the Parcel constructor reads them.
        // Booleans go as 1 or 0, and fields not listed here do not cross the Parcel.
        parcel.writeString(this.name);
        parcel.writeString(this.subjectType);
        parcel.writeString(this.pictureName);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.symbol);
        parcel.writeInt(this.primaryKey);
        parcel.writeInt(this.subjectId);
        parcel.writeInt(this.mainColor);
        parcel.writeInt(this.categoryId);
        parcel.writeInt(this.creatorId);
        parcel.writeString(this.creatorType);
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeInt(this.archived ? 1 : 0);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.averageRating);
        parcel.writeDouble(this.endLongitude);
        parcel.writeString(this.address);
        parcel.writeStringList(photoUrls);
    }
}
