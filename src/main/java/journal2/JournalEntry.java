/*
 * Builds a read-only journal entry from one Cursor row, filling the inherited journal fields and
 * this class's own fields in a single constructor pass. Along the way it also derives display
 * values: a numeric typeCode, a formatted time and a locale-formatted full date. Equality and
 * hashCode depend only on rowId. areContentsTheSame compares every inherited and own field, so two
 * entries with the same rowId can still differ in content.
 */
package journal2;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;
import java.util.Objects;

import list.ContentComparable;

import app.helpers.AppHelper;

import model.Identifiable;

import app.locale.UserPrefs;

import datetime.TimeUtils;

import util.AppUtils;

public final class JournalEntry extends journal.JournalEntry implements Identifiable, ContentComparable {

	public final boolean editable;
	public final int rowId;
	public final int poiPk;
	public final int imageTripId;
	public final String name;
	public final String imagePoiFileName;
	public final String subject;
	public final String timeText;
	public final int typeCode;
	public final String dateText;

	/**
	 * True when any of the three POI id columns is positive or the local POI id string is
	 * non-blank; a row with 0 in all three and a blank local id has no POI.
	 */
	public static boolean hasPoi(@NonNull Cursor c) {
		return com.bumptech.glide.d_2.getInt("ZPOI_PK", c) > 0 || com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZPOIIDMTRIP", c) > 0 || com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZPOIIDSHARE", c) > 0 || !AppUtils.isBlank(com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZPOIIDLOCAL", c));
	}

	/**
	 * Every field is read from the current row of c, so the cursor must already be positioned on
	 * that row.
	 */
	public JournalEntry(boolean isEditable, @NonNull Cursor c, @NonNull Context context) {
		editable = isEditable;
		rowId = com.bumptech.glide.d_2.getInt("_ROWID", c);
		poiPk = com.bumptech.glide.d_2.getInt("ZPOI_PK", c);
		idLocal = com.bumptech.glide.d_2.getString("_id", c);
		imageFileName = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", c);
		videoFileName = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZVIDEOFILENAME", c);
		journalIdShare = com.bumptech.glide.d_2.getInt("ZJOURNAL_ZIDSHARE", c);
		presignedUrl = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZURL", c);
		idShare = com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZIDSHARE", c);
		imagePoiFileName = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEPOIFILENAME", c);
		imageTripId = com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZIMAGEIMTRIP", c);
		name = AppUtils.nonNullOr(com.bumptech.glide.d_2.I("ZTRIPJOURNALENTRY_ZPOINAME", c), "");
		creatorId = com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZCREATORID", c);
		creatorName = AppUtils.nonNullOr(com.bumptech.glide.d_2.I("ZTRIPJOURNALENTRY_ZCREATORNAME", c), "");
		text = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZTEXT", c);
		subject = AppUtils.nonNullOr(com.bumptech.glide.d_2.I("ZTRIPJOURNALENTRY_ZSBJSMB", c), "");
		OffsetDateTime d = AppHelper.toUtcDateTime(com.bumptech.glide.d_2.getLong("ZTRIPJOURNALENTRY_ZTIME", c));
		createdAt = d;
		// An empty string stands in when the ZTIME value converts to null, so timeText is never
		// null.
		timeText = d == null ? "" : d.format(AppUtils.getTimeFormatter(context));
		boolean synced = false;
		// Derive the display type from the entry type, its text and the linked POI
		int res;
		try {
			String type = com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZTYPE", c);
			// The comparison ignores case, and a null type matches neither branch, so it falls
			// through to 2.
			if ("picture".equalsIgnoreCase(type)) {
				res = 1;
			}
			else if ("video".equalsIgnoreCase(type)) {
				res = 7;
			}
			else {
				res = 2;
			}
			// Video rows keep 7 whatever their text or POI. Otherwise the first matching branch
			// wins. A picture with text gives 4 even when it has a POI. A non-picture with text
			// and ZPOI_PK 5 gives 22. A picture with blank text and a POI gives 3. A row with no
			// text and no POI stays 1 or 2.
			if (res != 7) {
				boolean blankText = AppUtils.isBlank(com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZTEXT", c));
				if (res == 1 && !blankText) {
					res = 4;
				}
				else if (!blankText && hasPoi(c)) {
					res = 22;
				}
				else if ((res == 1 && hasPoi(c)) || ((!AppUtils.isBlank(com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", c)) || !AppUtils.isBlank(com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEPOIFILENAME", c))) && hasPoi(c))) {
					res = 3;
				}
				else if (hasPoi(c)) {
					res = 22;
				}
			}
		}
		catch (Exception e) {
			// Any exception while reading the type columns leaves typeCode at -1 instead of
			// failing construction.
			res = -1;
		}
		typeCode = res;
		// Only the exact value 1 counts as synced; any other integer leaves isSynced false.
		if (com.bumptech.glide.d_2.getInt("ZTRIPJOURNALENTRY_ZISSYNC", c) == 1) synced = true;
		isSynced = synced;
		updatedAt = AppHelper.toUtcDateTime(com.bumptech.glide.d_2.getLong("ZTRIPJOURNALENTRY_ZUPDATEDAT", c));
		String formattedDate;
		try {
			// LocalDate.parse expects ISO yyyy-MM-dd. A null or malformed value throws and is
			// caught below, leaving dateText empty.
			LocalDate date = LocalDate.parse(com.bumptech.glide.d_2.getString("ZTRIPJOURNALENTRY_ZDATE", c));
			Locale locale = UserPrefs.getLocale(context);
			// The pattern is the locale's FULL date style for the ISO chronology, passed through
			// stripDatePatternNoise before formatting with the user's locale from UserPrefs.
			formattedDate = date.format(DateTimeFormatter.ofPattern(AppUtils.stripDatePatternNoise(DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.FULL, null, IsoChronology.INSTANCE, locale)), locale));
		}
		catch (Exception e) {
			formattedDate = "";
		}
		dateText = formattedDate;
	}

	/**
	 * Not set by the constructor, so it starts false; it is still part of the content comparison.
	 */
	public boolean hasAudio;

	@Override
	public boolean equals(final Object o) {
		// The exact class is required, so a plain journal.JournalEntry never equals this subclass.
		// The superclass check must also pass before rowId is compared.
		if (o == null || JournalEntry.class != o.getClass()) return false;
		if (!super.equals(o)) return false;
		JournalEntry that = (JournalEntry) o;
		return rowId == that.rowId;
	}

	@Override
	public int hashCode() {
		// Hashing rowId alone stays consistent with equals, because equal entries always share a
		// rowId.
		return Objects.hash(rowId);
	}

	@Override
	public int getId() {
		return rowId;
	}

	@Override
	public boolean areContentsTheSame(Object o) {
		// Entries of any other class are reported as different. Time fields go through
		// TimeUtils.isSameTime, and object fields through Objects.equals, which treats two nulls
		// as equal.
		if (JournalEntry.class == o.getClass()) {
			JournalEntry that = (JournalEntry)o;
			if (JournalEntry.class == o.getClass()) {
				journal.JournalEntry mo = (journal.JournalEntry) o;
				return idShare == mo.idShare && journalIdShare == mo.journalIdShare && Double.compare(longitude, mo.longitude) == 0 && Double.compare(latitude, mo.latitude) == 0 && userPoiId == mo.userPoiId && poiId == mo.poiId && creatorId == mo.creatorId && isSynced == mo.isSynced && pictureUploadPending == mo.pictureUploadPending && Objects.equals(journalIdLocal, mo.journalIdLocal) && Objects.equals(entryType, mo.entryType) && Objects.equals(text, mo.text) && Objects.equals(imageFileName, mo.imageFileName) && Objects.equals(videoFileName, mo.videoFileName) && TimeUtils.isSameTime(time, mo.time) && TimeUtils.isSameTime(date, mo.date) && TimeUtils.isSameTime(createdAt, mo.createdAt) && TimeUtils.isSameTime(updatedAt, mo.updatedAt) && Objects.equals(idLocal, mo.idLocal) && Objects.equals(creatorName, mo.creatorName) && Objects.equals(presignedUrl, mo.presignedUrl) && Objects.equals(isUploaded, mo.isUploaded) && Objects.equals(poiIdLocal, mo.poiIdLocal) && editable == that.editable && rowId == that.rowId && poiPk == that.poiPk && imageTripId == that.imageTripId && typeCode == that.typeCode && hasAudio == that.hasAudio && Objects.equals(name, that.name) && Objects.equals(subject, that.subject) && Objects.equals(timeText, that.timeText) && Objects.equals(imagePoiFileName, that.imagePoiFileName) && Objects.equals(dateText, that.dateText);
			}
		}
		return false;
	}
}
