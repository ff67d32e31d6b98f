/*
 * Builds one itinerary visit from a database cursor row and carries it through lists and parcels.
 * Both cursor paths fill Poi fields from the joined columns, then call fillRowFields to copy them
 * into the row fields that list code reads, so a new column mapping must be set before that call.
 * Identity is Poi equality plus visitIndex; areContentsTheSame also compares the list-only fields.
 * The Parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package app.visit2;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.guide.utils.StoragePaths;
import app.helpers.AppHelper;
import app.poi3.Poi;
import app.poi3.TravelDocument;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;

import format.MiscUtils;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import parcel.ParcelCreator;

import schedule.TimePeriod;

import app.tasks.SqlBuilder;

public final class Visit extends Poi
{
	/**
	 * Refills this instance from the cursor's current row, skipping the picture split, times,
	 * notes and attachment columns that the full constructor reads. visitIndex is lBegInd plus the
	 * cursor position, so lBegInd 10 at row 3 gives 13, and lBegInd itself is kept as
	 * selectedIndex.
	 */
	public final void updateFromCursor(int lBegInd, int is, Cursor cur)
	{
		visitIndex = lBegInd + cur.getPosition();
		primaryKey = d_2.getInt("_id", cur);
		rating = d_2.getRating(cur);
		isSelected = d_2.isRatingShown(cur);
		categoryName = d_2.getString("ZCATEGORY_ZNAME", cur);
		name = d_2.getString("ZA_ZNAME", cur);
		pictureName = d_2.I("ZA_ZPICTURE", cur);
		selectedIndex = lBegInd;
		categoryId = d_2.getInt("ZVISIT_ZPERIODTYPE", cur);
		lastIndex = is;
		latitude = d_2.getDouble("ZA_ZLATITUDE", cur);
		longitude = d_2.getDouble("ZA_ZLONGITUDE", cur);
		cityId = d_2.getInt("ZVISIT_ZORDERINPERIOD", cur);
		tripId = d_2.getInt("ZA_ZIDMTRIP", cur);
		cityAreaName = d_2.getString("ZCITYAREA_ZNAME", cur);
		municipality = d_2.getString("ZA_ZMUNICIPALITY", cur);
		subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cur);
		symbol = d_2.getString("ZSYMBOL", cur);
		creatorId = d_2.getInt("ZVISIT_ZCREATORID", cur);
		creatorType = d_2.getString("ZVISIT_ZCREATORTYPE", cur);
		// A ZVISIT_ZISLOCAL value of 1 marks the visit as active, which isInvalid treats as
		// invalid.
		active = d_2.getInt("ZVISIT_ZISLOCAL", cur) == 1;
		capacity = d_2.getInt("ZVISIT_Z_PK", cur);
		subjectType = d_2.getString("ZSUBJECT_ZTYPE", cur);
		fillRowFields();
	}

	public Visit()
	{
		super();
	}

	public Visit(int visitIndex)
	{
		super(visitIndex);
		// visitIndex is also stored here because getId, equals and hashCode read it.
		this.visitIndex = visitIndex;
	}

	// Reads one visit row; when v is set the detail columns are skipped
	public Visit(int linearIndex, int size, int groupIndex, boolean v, boolean reviewable, boolean offline, Cursor cursor, Context ctx)
	{
		this.offline = offline;
		// Same derivation as updateFromCursor: the offset plus the cursor row position.
		visitIndex = linearIndex + cursor.getPosition();
		// With v set, the picture name and its id come from two separate columns; otherwise one
		// combined column is split.
		if (v)
		{
			pictureName = d_2.getString("ZA_ZPICTURE", cursor);
			pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);
		}
		else
		{
			// stored as "name###id"
			String thumbNameId = d_2.getString("ZA_ZPICTURE", cursor);
			String pictNm = null;
			int pictId = -1;
			if (!AppUtils.isBlank(thumbNameId))
			{
				final String[] pictRef = thumbNameId.split("###");
				// Only an exact two-part value is used: "img###12" gives name img and id 12, while
				// a value with no separator or extra parts leaves the name null and the id -1.
				if (pictRef.length == 2)
				{
					pictNm = pictRef[0];
					pictId = AppUtils.parseIntObject(pictRef[1]);
				}
			}
			pictureName = pictNm;
			pictureId = pictId;
		}
		primaryKey = d_2.getInt("_id", cursor);
		rating = d_2.getFloat("ZA_ZRATING", cursor);

		categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);

		mainColor = AppUtils.parseColorOr(0, d_2.I("ZA_MAINCOLOR", cursor));
		selectedIndex = linearIndex;
		categoryId = d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
		this.lastIndex = size;
		latitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
		longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);
		cityId = d_2.getInt("ZVISIT_ZORDERINPERIOD", cursor);
		tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
		cityAreaName = d_2.getString("ZCITYAREA_ZNAME", cursor);
		municipality = d_2.getString("ZA_ZMUNICIPALITY", cursor);
		subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
		symbol = d_2.getString("ZSYMBOL", cursor);
		subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
		shareId = d_2.getInt("ZA_ZIDSHARE", cursor);
		// Marks the row as an accommodation period when that column is 1.
		archived = d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1;
		name = d_2.getString("ZA_ZNAME", cursor);
		descriptionHtml = v ? "" : d_2.I("ZDESCRIPTION_ZTEXTHTML", cursor);

		// With v set, the duration is -1, so the end-time block below is skipped.
		int durationInt = v ? -1 : d_2.getInt("ZVISIT_ZVISIT_DURATION", cursor);
		LocalTime startTime = AppHelper.parseLocalTime(d_2.getString("ZVISIT_ZSTART_TIME", cursor));
		LocalTime endTime = null;
		String endTimeStr = "";

		// Example: a start of 09:30 with a duration of 90 gives an end of 11:00, and the duration
		// text is formatted from 5400 seconds.
		if (durationInt > 0 && startTime != null)
		{
			endTime = startTime.plusMinutes(durationInt);
			String timeStr = AppUtils.formatSecondsDuration(TimeUnit.MINUTES.toSeconds(durationInt), ctx);
			endTimeStr = timeStr.trim();
		}

		String notes = v ? "" : d_2.getDecryptedString("ZVISIT_ZCOMMENTS", cursor, ctx);
		regionName = notes;
		// The visit comments keep their line breaks as <br> tags; blank notes are left untouched.
		if (!AppUtils.isBlank(regionName))
			regionName = regionName.replaceAll("\n", "<br>");

		// The start time, end time and duration text go into address4, cityName and countryName;
		// fillRowFields later copies the first two into startTime and endTime.
		address4 = startTime == null ? "" : startTime.format(AppUtils.getTimeFormatter(ctx));
		cityName = endTime == null ? "" : endTime.format(AppUtils.getTimeFormatter(ctx));
		countryName = endTimeStr; // duration
		// The || binds before ?:, so the symbol is empty when the category is "Not classified" in
		// any case, or when v is set.
		categoryName2 = "Not classified".equalsIgnoreCase(categoryName) || v ? "" : d_2.I("ZCATEGORY_ZSYMBOL", cursor);

		localizedDescription = v ? "" : d_2.I("ZVISIT_ZRESERVATION_CODE", cursor);
		cuisine = v ? "" : d_2.I("ZVISIT_ZTYPE_OF_ROOM", cursor);
		localizedName = v ? "" : d_2.I("ZVISIT_ZTAGS", cursor);

		String photoUrl = v ? "" : d_2.I("ZPICTURE_CURSOR", cursor);
		// Photos are kept only for a shared visit (shareId above 0). Splitting on literal "||"
		// turns "a.jpg||b.jpg" into two entries, while a value of only "||" gives zero parts,
		// hence the length check.
		if (!AppUtils.isBlank(photoUrl) && shareId > 0)
		{
			final String[] pictRef2 = photoUrl.split("\\|\\|");
			photoUrls2 = pictRef2.length > 0 ? Arrays.asList(pictRef2) : new ArrayList<>();
		}
		else
			photoUrls2 = new ArrayList<>();

		String related = v ? "" : d_2.I("ZPOI_RELATED_CURSOR", cursor);
		// Related POI ids also require the visit to be online.
		if (!offline && shareId > 0 && !AppUtils.isBlank(related))
		{
			final String[] relRef = related.split("\\|\\|");
			poiIds = relRef.length > 0 ? Arrays.asList(relRef) : new ArrayList<>();
		}
		else
			poiIds = new ArrayList<>();

		String docCursor = v ? "" : d_2.I("ZPOI_DOCUMENT_CURSOR", cursor);
		documents = new ArrayList<>();
		// Documents need a detail read, online mode and a share id of at least 1; otherwise the
		// list stays empty but non-null.
		if (!v && !offline && shareId >= 1 && !AppUtils.isBlank(docCursor))
		{
			final String[] pictRef3 = docCursor.split("\\|\\|");
			if (pictRef3.length > 0)
			{
				final String graphFolder = StoragePaths.getInstance(ctx).graphicsDir();
				for (String strDok : pictRef3)
				{
					TravelDocument dok = new TravelDocument(0);
					// id##fileName##url##presignedUrl##order
					final String[] aDok = strDok.split("##", -1);
					// The -1 limit keeps trailing empty fields, so an entry with an empty last
					// part still counts 5 parts; entries with fewer parts are dropped.
					if (aDok.length < 5)
						continue;

					dok.id = AppUtils.parseIntObject(aDok[0]);
					dok.fileName = AppUtils.nonNullOr(aDok[1], "");
					dok.localKey = SqlBuilder.concat(dok.id, "doc_");
					// The file path is the graphics folder, with "/tmp" appended for documents
					// whose id is negative.
					dok.filePath = MiscUtils.newBuilderOf(graphFolder).append(dok.id < 0 ? "/tmp" : "").toString();
					dok.url = AppUtils.nonNullOr(aDok[2], "");
					dok.presignedUrl = AppUtils.nonNullOr(aDok[3], "");
					dok.order = AppUtils.parseIntObject(aDok[4]);
					documents.add(dok);
				}
			}
		}

		this.groupIndex = groupIndex;
		// The travel type is expected as four "###"-separated parts; only the first (key) and the
		// fourth (label) are used.
		String guideTravelType = v ? "" : AppUtils.nonNullOr(d_2.I("ZGUIDE_TRAVEL_TYPE", cursor), "");

		// Reviewable only on a detail read, when the caller allows reviews and ZA_REVIEWABLE is 1.
		isReviewable = v || !reviewable ? false : d_2.getInt("ZA_REVIEWABLE", cursor) == 1;
		// The ZVISIT_ZISOPTIONEL column sets hasMetro, which fillRowFields copies into optional.
		hasMetro = !v && d_2.getInt("ZVISIT_ZISOPTIONEL", cursor) == 1;

		bookingUrl2 = v ? "" : AppUtils.replaceUserVars(ctx, AppUtils.urlOrEmpty(d_2.I("ZVISIT_ZBOOKING_URL", cursor)));

		String[] travelTypeSplitted = guideTravelType.split("###");
		// Any other part count falls back to empty key and label; with v set, "" splits into one
		// part, so this fallback always applies.
		if (travelTypeSplitted.length != 4) travelTypeSplitted = new String[] { "", "", "-1", "" };

		travelTypeKey = travelTypeSplitted[0];
		travelTypeLabel = travelTypeSplitted[3];

		creatorId = d_2.getInt("ZVISIT_ZCREATORID", cursor);
		creatorType = d_2.getString("ZVISIT_ZCREATORTYPE", cursor);
		active = d_2.getInt("ZVISIT_ZISLOCAL", cursor) == 1;

		extraInfo = "";
		// This must stay the last step, because it copies fields assigned above; a field set after
		// it would not reach the row copies.
		fillRowFields();
	}

	public final boolean isDayActivity()
	{
		// True only for an "activity" subject (any case) in the DAY period whose
		// ZVISIT_ZORDERINPERIOD value, held in cityId, is 0.
		return "activity".equalsIgnoreCase(subjectType) && categoryId == TimePeriod.DAY.id && cityId == 0;
	}

	@Override
	public final int getId()
	{
		// The id is the list position visitIndex, not the database key in primaryKey.
		return visitIndex;
	}

	public final boolean hasContent()
	{
		// Any filled display field counts as content; the name counts only when the subject type
		// is not free_text, because && binds inside the || chain.
		boolean result =
				(pictureId > 0 || rating > 0.0f || !AppUtils.isBlank(pictureName) ||
						!AppUtils.isBlank(municipality) || !AppUtils.isBlank(cityAreaName) ||
						!"free_text".equalsIgnoreCase(subjectType) && !AppUtils.isBlank(name) ||
						!AppUtils.isBlank(descriptionHtml) || !AppUtils.isBlank(regionName) ||
						!AppUtils.isBlank(address4) || !AppUtils.isBlank(cityName) ||
						!AppUtils.isBlank(countryName) || !AppUtils.isBlank(localizedDescription) ||
						!AppUtils.isBlank(cuisine) || !AppUtils.isBlank(localizedName) ||
						!AppUtils.isEmptyList(photoUrls2) || !AppUtils.isEmptyList(poiIds) ||
						!AppUtils.isEmptyList(documents) || !AppUtils.isBlank(bookingUrl2) ||
						!AppUtils.isBlank(extraInfo));

		// With nothing else shown, a visit that has both a travel-type key and label still counts
		// as content if it is a day activity.
		if (!result && !AppUtils.isBlank(travelTypeLabel) && !AppUtils.isBlank(travelTypeKey))
			result = isDayActivity();

		return result;
	}

	public static final boolean isInvalid(int tripId, Poi visit)
	{
		// Example: a tripId of 0 makes the visit invalid whatever its own fields hold; otherwise a
		// creator id below 1 or the active flag does.
		return tripId < 1 || visit.creatorId < 1 || visit.active;
	}

	@Override
	public final boolean areContentsTheSame(Object other)
	{
		// Requires the exact Visit class and Poi equality first; prices are compared with
		// Double.compare, so NaN matches NaN but 0.0 and -0.0 differ.
		if (Visit.class == other.getClass() && super.equals(other))
		{
			Visit that = (Visit) other;
			return groupIndex == that.groupIndex &&
					lastIndex == that.lastIndex &&
					(Double.compare(that.priceMin, priceMin) == 0 &&
							Double.compare(that.priceMax, priceMax) == 0 &&
							sortOrder == that.sortOrder && visitIndex == that.visitIndex &&
							offline == that.offline && Objects.equals(extraInfo, that.extraInfo) &&
							Objects.equals(photoUrls2, that.photoUrls2) &&
							Objects.equals(documents, that.documents) &&
							Objects.equals(poiIds, that.poiIds) &&
							Objects.equals(travelTypeKey, that.travelTypeKey) &&
							Objects.equals(travelTypeLabel, that.travelTypeLabel) &&
							Objects.equals(durationText, that.durationText));
		}
		return false;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Equal visits need the exact same class, equal Poi state and the same visitIndex;
		// hashCode combines the same two parts, so equal visits hash alike.
		if (o == null || getClass() != o.getClass())
			return false;

		if (super.equals(o))
		{
			Visit visit = (Visit) o;
			return visitIndex == visit.visitIndex;
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		return Objects.hash(super.hashCode(), visitIndex);
	}

	/**
	 * The row fields the day lists and their holders read, copied from the columns the cursor
	 * constructors store under their own names.
	 */
	private void fillRowFields()
	{
		id = primaryKey;
		title = name;
		type = subjectType;
		category = categoryName;
		// categoryId, read from ZVISIT_ZPERIODTYPE, fills periodId, periodTypeId and dayPeriod
		// alike.
		periodId = categoryId;
		periodTypeId = categoryId;
		dayNumber = selectedIndex;
		dayPeriod = categoryId;
		// These hold the formatted times, or empty strings when no start time or duration was
		// read.
		startTime = address4;
		endTime = cityName;
		description = regionName;
		optional = hasMetro;
		canRate = isReviewable;
		pictureFileName = pictureName;
		attachments = documents;
		index = visitIndex;
	}

	public int id;
	public String title;
	public String type;
	public String typeName;
	public String category;
	public String alternative;
	public String description;
	public int periodId;
	public int periodTypeId;
	public int dayId;
	public int dayNumber;
	public int dayPeriod;
	public int startHour;
	public int endHour;
	public String startTime;
	public String endTime;
	public int state;
	public int status;
	public int index;
	public int sectionId;
	public int sequence;
	public int positionInPoi;
	public int visitId;
	public String visitKey;
	public int itineraryId;
	public int poiId;
	public int entryId;
	public int entryKind;
	public String entryLabel;
	public String entryInfo;
	public String activityIcon;
	public String pictureUrl;
	public String pictureFileName;
	public String positionLabel;
	public String schedule;
	public List badges;
	public List attachments;
	public boolean isSeparator;
	public boolean hasChildren;
	public boolean hideEmptyView;
	public boolean isVisited;
	public boolean optional;
	public boolean canRate;
	public boolean selectionMode;
	public double previousLatitude;
	public double previousLongitude;
	public int previousSequence;
	public String previousTypeName;

	/**
	 * A row stays available in selection mode while it is the selected one or nothing is
	 * selected.
	 */
	public static boolean isAvailable(int selectionIndex, Visit visit)
	{
		// Example: selectionIndex -1 makes every row available; with selectionIndex 2, rows with
		// selectedIndex 2 or -1 stay available and a row with 3 does not.
		return selectionIndex < 0 || visit.selectedIndex < 0 || visit.selectedIndex == selectionIndex;
	}

	public String extraInfo;
	public int groupIndex;
	public String durationText;
	public String travelTypeKey;
	public String travelTypeLabel;
	public double priceMin;
	public double priceMax;
	public int sortOrder;

	/**
	 * visitIndex is the identity used by getId, equals and hashCode.
	 */
	public int visitIndex;
	public boolean offline;

	public List photoUrls2;
	public List poiIds;
	public ArrayList<TravelDocument> documents;

	public static final Parcelable.Creator<Visit> CREATOR = new ParcelCreator(28);

	public Visit(Parcel in)
	{
		// Poi state is read first, matching writeToParcel, which writes its super part before
		// these fields.
		super(in);
		extraInfo = in.readString();
		travelTypeKey = in.readString();
		travelTypeLabel = in.readString();
		durationText = in.readString();
		groupIndex = in.readInt();
		sortOrder = in.readInt();
		priceMin = in.readDouble();
		priceMax = in.readDouble();

		// offline travels as an int, 1 for true and 0 for false.
		offline = in.readInt() == 1;
		lastIndex = in.readInt();
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		// Any field added here must be read at the same position in the Parcel constructor, or
		// every later value is read shifted.
		super.writeToParcel(dest, flags);
		dest.writeString(extraInfo);
		dest.writeString(travelTypeKey);
		dest.writeString(travelTypeLabel);
		dest.writeString(durationText);
		dest.writeInt(groupIndex);
		dest.writeInt(sortOrder);
		dest.writeDouble(priceMin);
		dest.writeDouble(priceMax);

		dest.writeInt(offline ? 1 : 0);
		dest.writeInt(lastIndex);
	}
}
