/*
 * Reads and writes journal entries in the ZJOURNALENTRY table for the trip guide. Lookups join the
 * journal, POI and subject tables and either return a cursor for the caller to close or map the
 * first row into a TripGuideItem through readEntry, which reads the column aliases set up in
 * projection. Saving goes the other way: copyMediaToEntry copies picked media into journal
 * storage, then saveEntryWithEvents calls saveEntry, which turns the item into a JournalEntry for
 * GuideDataStore, and then may schedule a sync and log an analytics event. Subject id 1 stands for
 * a picture and 7 for a video, and both directions treat every other id as a note.
 */
package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.tasks.SqlBuilder;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.BundleBuilder;
import app.concurrent.AppExecutors;
import task.ScheduleSyncTask;
import app.journal.model.JournalEntry;
import app.model2.TripGuideItem;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.helpers.AppHelper;
import app.cosmos.util.AppUtils2;
import app.messages.BitmapLoader;
import app.locale.UserPrefs;
import compat.ColorCompat;

public abstract class JournalQueries extends TimestampedModel {

	/**
	 * Every column is renamed to a ZTRIPJOURNALENTRY_* or ZJOURNAL_* alias, which is what
	 * readEntry looks up. The zsubject columns need JOURNAL_ENTRY_POI_JOIN in any query that uses
	 * this projection. The symbol column picks a fixed glyph for pictures and for videos, and
	 * another for notes whose subject id is missing or below 1. Otherwise it takes the subject's
	 * own symbol.
	 */
	public static final String[] projection = new String[]{
			"distinct(ZJOURNALENTRY.ZIDLOCAL) as _id",
			"ZJOURNALENTRY.zcreatedat as ZTRIPJOURNALENTRY_ZCREATEDAT",
			"ZJOURNALENTRY.ZTYPE as ZTRIPJOURNALENTRY_ZTYPE",
			"ZJOURNALENTRY.ZIMAGEFILENAME as ZTRIPJOURNALENTRY_ZIMAGEFILENAME",
			"ZJOURNALENTRY.ZVIDEOFILENAME  as ZTRIPJOURNALENTRY_ZVIDEOFILENAME",
			"ZJOURNALENTRY.ZTEXT as ZTRIPJOURNALENTRY_ZTEXT",
			"ZJOURNALENTRY.ZPOIIDMTRIP as ZTRIPJOURNALENTRY_ZPOIIDMTRIP",
			"ZJOURNALENTRY.ZIDSHARE as ZTRIPJOURNALENTRY_ZIDSHARE",
			"ZJOURNALENTRY.ZJOURNALIDSHARE as ZJOURNAL_ZIDSHARE",
			"ZJOURNALENTRY.ZJOURNALIDLOCAL as ZJOURNAL_IDLOCAL",
			"ZJOURNALENTRY.ZLATITUDE as ZTRIPJOURNALENTRY_ZLATITUDE",
			"ZJOURNALENTRY.ZLONGITUDE as ZTRIPJOURNALENTRY_ZLONGITUDE",
			"ZJOURNALENTRY.ZSHAREDAT as ZTRIPJOURNALENTRY_ZSHAREDAT",
			"ZJOURNALENTRY.ZUPDATEDAT as ZTRIPJOURNALENTRY_ZUPDATEDAT",
			"ZJOURNALENTRY.ZPOIIDLOCAL as ZTRIPJOURNALENTRY_ZPOIIDLOCAL",
			"ZSUBJECT.ZIDMTRIP  as ZTRIPJOURNALENTRY_ZSUBJECTIDMTRIP",
			"ZJOURNALENTRY.ZIDLOCAL as _id",
			"ZJOURNALENTRY.ZPOIIDSHARE as ZTRIPJOURNALENTRY_ZPOIIDSHARE",
			"ZJOURNALENTRY.ZDATE as ZTRIPJOURNALENTRY_ZDATE",
			"ZJOURNALENTRY.ZTIME as ZTRIPJOURNALENTRY_ZTIME",
			"ZJOURNALENTRY.ZCREATORID as ZTRIPJOURNALENTRY_ZCREATORID",
			"ZJOURNALENTRY.ZCREATORNAME as ZTRIPJOURNALENTRY_ZCREATORNAME",
			"case when ZJOURNALENTRY.ZTYPE='picture' then '!'  else  case when ZJOURNALENTRY.ZTYPE='video' then '\u019a'  " +
					"else case when ifnull(zsubject.zidmtrip,-1)<1 and ZJOURNALENTRY.ZTYPE='note' then 'Y'   " +
						"else zsubject.zsymbol end  end end as ZTRIPJOURNALENTRY_ZSBJSMB",
			"zsubject.zcolor as ZTRIPJOURNALENTRY_ZSBJMC",
			"ZJOURNALENTRY.ZURL as ZTRIPJOURNALENTRY_ZURL"
	};

	/** Looks up a journal entry by its image file name. */
	public static TripGuideItem findByImageFileName(String imageFileName, TripDatabase db) {
		// The subject join is needed because projection reads zsubject columns. Rows are sorted by
		// ztime, so if several entries share the file name, the earliest one is returned.
		try (Cursor c = db.buildSelect("ZJOURNALENTRY",
				JOURNAL_ENTRY_POI_JOIN,
				projection,
				"ZJOURNALENTRY.ZIMAGEFILENAME = ? ", new String[]{imageFileName},
				"ZJOURNALENTRY.ztime asc ")) {
			if (c != null && c.moveToFirst()) {
				return readEntry(c, db.appContext);
			}
		} catch (Throwable t) { }
		return null;
	}

	/** Looks up a journal entry by its local id. */
	public static TripGuideItem findByLocalId(String idLocal, TripDatabase db) {
		// A blank id returns null without running a query.
		if (AppUtils.isBlank(idLocal)) {
			return null;
		}
		try (Cursor c = db.buildSelect("ZJOURNALENTRY",
				JOURNAL_ENTRY_POI_JOIN,
				projection,
				"ZJOURNALENTRY.zidlocal = ? ", new String[]{idLocal},
				"ZJOURNALENTRY.ztime asc")) {
			if (c != null && c.moveToFirst()) {
				return readEntry(c, db.appContext);
			}
		} catch (Throwable t) { }
		return null;
	}

	/** Entries of the POI with this primary key, with their type and image file name. */
	public static Cursor queryByPoiId(int poiId, TripDatabase db) {
		// The caller owns the returned cursor and must close it. poiId is an int, so it is
		// concatenated into the SQL directly, while zismain=1 keeps only entries of the main
		// journal.
		return db.buildSelect("ZJOURNALENTRY",
				"left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL  LEFT JOIN zpoi ON  zpoi.zidmtrip = ZJOURNALENTRY.zpoiidmtrip  AND zpoi.zidshare = ZJOURNALENTRY.zpoiidshare  AND zpoi.zidlocal = ZJOURNALENTRY.ZPOIIDLOCAL ",
				new String[]{
						"ZJOURNALENTRY.ZIDLOCAL  as _id",
						"ZJOURNALENTRY.ZTYPE  as ZTRIPJOURNALENTRY_ZTYPE",
						"ZJOURNALENTRY.ZIMAGEFILENAME as ZTRIPJOURNALENTRY_ZIMAGEFILENAME",
				},
				"ZJOURNAL.zismain=1 " + JournalStore.userScopeClause(db.appContext) + " and ZPOI.Z_PK= " + poiId, null,
				"ZJOURNALENTRY.ztime asc");
	}

	/**
	 * Reads one entry by image file name from the table alone, with no joins, into a PictureRecord
	 * holding id, file name, coordinates, text and a UTC timestamp. Returns null when no row
	 * matches or any error is thrown.
	 */
	public static PictureRecord findSummaryByImageFileName(String imageFileName, TripDatabase db) {
		try (Cursor c = db.queryTable("ZJOURNALENTRY",
				new String[]{
						"ZJOURNALENTRY.ZIDLOCAL as _id",
						"ZJOURNALENTRY.ZLONGITUDE as ZTRIPJOURNALENTRY_ZLONGITUDE",
						"ZJOURNALENTRY.ZLATITUDE as ZTRIPJOURNALENTRY_ZLATITUDE",
						"ZJOURNALENTRY.ZCREATEDAT as ZTRIPJOURNALENTRY_ZCREATEDAT",
						"ZJOURNALENTRY.ZIMAGEFILENAME as ZTRIPJOURNALENTRY_ZIMAGEFILENAME",
						"ZJOURNALENTRY.ZTEXT as ZTRIPJOURNALENTRY_ZTEXT",
						"ZJOURNALENTRY.ZTIME as ZTRIPJOURNALENTRY_ZTIME",
						"ZJOURNALENTRY.ZIDSHARE as ZTRIPJOURNALENTRY_ZIDSHARE",
						"ZJOURNALENTRY.ZCREATORID as ZTRIPJOURNALENTRY_ZCREATORID",
				},
				"ZJOURNALENTRY.ZIMAGEFILENAME = ? ", new String[]{imageFileName}, null)) {
			if (c != null && c.moveToFirst()) {
				PictureRecord pictureRecord = new PictureRecord();
				pictureRecord.setIdLocal(d_2.getString("_id", c));
				pictureRecord.setImageFileName(d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", c));
				pictureRecord.setLatitude(d_2.getDouble("ZTRIPJOURNALENTRY_ZLATITUDE", c));
				pictureRecord.setLongitude(d_2.getDouble("ZTRIPJOURNALENTRY_ZLONGITUDE", c));
				d_2.getLong("ZTRIPJOURNALENTRY_ZCREATEDAT", c);
				long timeMs = d_2.getLong("ZTRIPJOURNALENTRY_ZTIME", c);
				OffsetDateTime ts = AppHelper.toUtcDateTime(timeMs);
				// The timestamp is set only when the stored ztime converts to a date, so a failed
				// conversion leaves the record's default in place.
				if (ts != null) pictureRecord.setTimestamp(ts);
				pictureRecord.setText(d_2.getString("ZTRIPJOURNALENTRY_ZTEXT", c));
				d_2.getInt("ZTRIPJOURNALENTRY_ZIDSHARE", c);
				d_2.getInt("ZTRIPJOURNALENTRY_ZCREATORID", c);
				return pictureRecord;
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * Saves a journal entry built from the item; sub type 1 is a picture, 7 a video and
	 * anything else a note. A missing local id is generated and missing times fall back to now.
	 * Returns the result of the save.
	 */
	public static boolean saveEntry(TripGuideItem item, Context context) {
		GuideDataStore store = GuideDataStore.getInstance(context);
		JournalEntry je = new JournalEntry();
		// These three fields are filled from the item's status, title and sort order, and
		// readEntry fills those same item fields from ZIDSHARE, the journal local id and the
		// journal share id, so a read-then-save round trip keeps them.
		je.setIdShare(item.getStatus());
		je.setJournalIdLocal(item.getTitle());
		je.setJournalIdShare(item.getSortOrder());
		String type;
		// For example, subject id 2 becomes "note" and readEntry maps "note" back to 2. An id such
		// as 5 is also saved as a note, so it reads back as 2.
		if (item.getSubjectId() == 1) type = "picture";
		else if (item.getSubjectId() == 7) type = "video";
		else type = "note";
		je.setEntryType(type);
		je.setLongitude(item.getLongitude());
		je.setLatitude(item.getLatitude());
		je.setText(item.getNote());
		je.setImageFileName(item.getImageFileName());
		je.setVideoFileName(item.getVideoPath());
		// The time falls back to now in the system offset. The date falls back to now's wall-clock
		// time relabelled as UTC, so 14:00+02:00 is stored as 14:00Z.
		OffsetDateTime nowUtc = OffsetDateTime.now();
		je.setTime(item.getCreatedAt() == null ? nowUtc : item.getCreatedAt());
		je.setDate(item.getDate() == null
				? OffsetDateTime.now().withOffsetSameLocal(ZoneOffset.UTC)
				: item.getDate());
		// A blank uid gets a newly generated local id, so the saved entry always has one.
		je.setIdLocal(AppUtils.isBlank(item.getUid())
				? AppUtils.newLocalId()
				: item.getUid());
		// The item's start date becomes the entry's creation time, matching readEntry, which fills
		// the start date from ZCREATEDAT.
		je.setCreatedAt(item.getStartDate() == null ? nowUtc : item.getStartDate());
		je.setUpdatedAt(nowUtc);
		je.setSynced(false);
		je.setPictureUploadPending(true);
		// Only pictures (1) and videos (7) start with uploaded set to false; every other type
		// starts as uploaded.
		je.setUploaded(!(item.getSubjectId() == 1 || item.getSubjectId() == 7));
		// The POI link is taken from ordinal, rank and source title, which readEntry fills from
		// the ZPOIIDMTRIP, ZPOIIDSHARE and ZPOIIDLOCAL columns.
		je.setPoiId(item.getOrdinal());
		je.setUserPoiId(item.getRank());
		je.setPoiIdLocal(item.getSourceTitle());
		je.setCreatorId(item.getOwnerId());
		je.setCreatorName(item.getOwnerName());
		return store.saveItemSafely(je, true);
	}

	/**
	 * Copies the picked picture or video into journal storage (writing a thumbnail for a video)
	 * and then saves the entry. Returns null when the activity is unavailable or the copy fails.
	 */
	public static TripGuideItem copyMediaToEntry(TripGuideItem item, Uri sourceUri,
												 boolean schedulePhotoUpload, boolean trackAnalytics, FragmentActivity activity) {
		// The activity is checked here before anything else is done, and the video branch checks
		// it again just before opening the input stream.
		boolean activityUnavailable = GuideUtilsKt.isActivityUnavailable(activity);
		try {
			if (activityUnavailable) { return null; }

			String targetFile;
			// For a video, the stream is copied to the storage path of the video file name. A null
			// URI, a blank name or a failed copy returns null, and nothing is saved.
			if (item.getSubjectId() == 7) {
				targetFile = item.getVideoPath();
				boolean copied = false;
				if (!GuideUtilsKt.isActivityUnavailable(activity)
						&& sourceUri != null
						&& !AppUtils.isBlank(targetFile)) {
					try (InputStream inputStream = activity.getContentResolver().openInputStream(sourceUri)) {
						copied = AppUtils.copyStreamSafe(inputStream,
								StoragePaths.getInstance(activity.getApplicationContext()).journalPicPathFor(targetFile));
					} catch (Exception ignored2) { }
				}
				if (!copied) {
					return null;
				}
				StoragePaths paths = StoragePaths.getInstance(activity.getApplicationContext());
				String videoPath = paths.journalPicPathFor(item.getVideoPath());
				// The thumbnail is decoded from the copied video and written as a quality-100 JPEG
				// under the item's image file name. Failures here are ignored, so the entry is
				// still saved without a thumbnail.
				Bitmap thumb = BitmapLoader.loadBitmap(activity.getApplicationContext(), videoPath);
				File thumbFile = new File(paths.journalPicPathFor(item.getImageFileName()));
				if (thumb != null) {
					try {
						try {
							// The parent folders and the file are created only if the file is
							// missing. Errors are swallowed, and writing the stream is still
							// attempted.
							if (!thumbFile.exists()) {
								new File(thumbFile.getParent()).mkdirs();
								thumbFile.createNewFile();
							}
						} catch (Exception ignored3) { }
						try (OutputStream fos = Files.newOutputStream(thumbFile.toPath())) {
							thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						}
					} catch (Throwable ignored2) { }
				}
			} else {
				// A picture is copied straight to the storage path of its image file name, and a
				// failed copy returns null.
				targetFile = item.getImageFileName();
				if (!AppUtils2.copyUriToFileFromActivity(
						StoragePaths.getInstance(activity.getApplicationContext()).journalPicPathFor(targetFile),
						sourceUri, activity)) {
					return null;
				}
			}
		} catch (Throwable ignored) {
			return null;
		}
		// Saving happens only after a successful copy. The same item instance is returned,
		// whatever the outcome of the save, since saveEntryWithEvents reports nothing back.
		saveEntryWithEvents(item, schedulePhotoUpload, trackAnalytics, activity.getApplicationContext());
		return item;
	}

	/** Saves the entry, then optionally schedules a sync and logs a create-item event. */
	public static void saveEntryWithEvents(TripGuideItem item, boolean schedulePhotoUpload,
										   boolean trackAnalytics, Context context) {
		// Every failure is caught here, so callers never see an exception from saving, scheduling
		// or logging.
		try {
			boolean saved = JournalQueries.saveEntry(item, context);
			if (saved) {
				if (schedulePhotoUpload) {
					// The sync task runs on the background executor only after a successful save.
					AppExecutors.runBackground(new ScheduleSyncTask(context, 3));
				}
				if (trackAnalytics) {
					String contentType = null;
					// A positive POI ordinal takes priority over the type. For example, a picture
					// linked to POI 12 is logged as "checkin", not "picture".
					if (item.getOrdinal() > 0) {
						contentType = "checkin";
					} else if (item.getSubjectId() == 2) {
						contentType = "note";
					} else if (item.getSubjectId() == 1) {
						contentType = "picture";
					} else if (item.getSubjectId() == 7) {
						contentType = "video";
					}
					// When no content type applies (ordinal 0 or less and a subject id other than
					// 1, 2 or 7), no event is logged.
					if (!AppUtils.isBlank(contentType)) {
						BundleBuilder builder = new BundleBuilder(0);
						builder.put("type", contentType);
						builder.put("item_category", "journal");
						Analytics.logCreateItem(context, builder.bundle);
					}
				}
			}
		} catch (Throwable ignored) { }
	}

	/** Sets the downloaded flag of the entries with this image file name. */
	public static void setDownloaded(String imageFileName, boolean downloaded, TripDatabase db) {
		// Every row with this image file name is updated, not only one. The (Object) cast makes
		// the call use String.valueOf(Object), which turns a null name into the text "null"
		// instead of throwing.
		ContentValues values = new ContentValues();
		values.put("ZISDOWNLOADED", downloaded ? 1 : 0);
		db.update2("ZJOURNALENTRY", "ZIMAGEFILENAME = ? ", values,
				new String[]{String.valueOf((Object) imageFileName)});
	}

	/** Marks a journal entry as uploaded ({@code ZISUPLOADED = 1}). */
	public static void markUploaded(String entryIdLocal, BaseDao dao) {
		// A blank id returns early, so the update never runs against an empty key.
		if (AppUtils.isBlank(entryIdLocal)) { return; }
		ContentValues values = new ContentValues();
		values.put("ZISUPLOADED", 1);
		dao.update2("ZJOURNALENTRY", "zidlocal = ? ", values,
				new String[]{entryIdLocal});
	}

	/** Deletes the local image file for an entry (no-op if already gone). */
	public static void deleteImageFile(Context context, String imageFileName) {
		// A blank name returns early. The result of the delete is ignored.
		if (AppUtils.isBlank(imageFileName)) { return; }
		File f = new File(StoragePaths.getInstance(context).journalPicPathFor(imageFileName));
		if (f.exists()) { f.delete(); }
	}

	/** Generic journal row → TripGuideItem mapper. */
	public static TripGuideItem readEntry(Cursor c, Context context) {
		// The type string is compared without regard to case: "picture" maps to 1, "video" to 7,
		// and anything else, including null, maps to 2.
		String title = d_2.getString("ZTRIPJOURNALENTRY_ZTYPE", c);
		int contentId = 2;
		if ("picture".equalsIgnoreCase(title)) {
			contentId = 1;
		} else if ("video".equalsIgnoreCase(title)) {
			contentId = 7;
		}
		TripGuideItem entry = new TripGuideItem(contentId, d_2.getString("ZJOURNAL_IDLOCAL", c));
		entry.setImageFileName(d_2.getString("ZTRIPJOURNALENTRY_ZIMAGEFILENAME", c));
		entry.setVideoPath(d_2.getString("ZTRIPJOURNALENTRY_ZVIDEOFILENAME", c));
		entry.setNote(d_2.getString("ZTRIPJOURNALENTRY_ZTEXT", c));
		entry.setOrdinal(d_2.getInt("ZTRIPJOURNALENTRY_ZPOIIDMTRIP", c));
		entry.setRank(d_2.getInt("ZTRIPJOURNALENTRY_ZPOIIDSHARE", c));
		entry.setSortOrder(d_2.getInt("ZJOURNAL_ZIDSHARE", c));
		entry.setStatus(d_2.getInt("ZTRIPJOURNALENTRY_ZIDSHARE", c));
		// ZTIME fills both the applied time and createdAt. ZCREATEDAT goes to the start date and
		// ZUPDATEDAT to the end date, which mirrors saveEntry.
		entry.applyTime(AppHelper.toUtcDateTime(d_2.getLong("ZTRIPJOURNALENTRY_ZTIME", c)));
		entry.setLatitude(d_2.getDouble("ZTRIPJOURNALENTRY_ZLATITUDE", c));
		entry.setLongitude(d_2.getDouble("ZTRIPJOURNALENTRY_ZLONGITUDE", c));
		entry.setCreatedAt(AppHelper.toUtcDateTime(d_2.getLong("ZTRIPJOURNALENTRY_ZTIME", c)));
		entry.setStartDate(AppHelper.toUtcDateTime(d_2.getLong("ZTRIPJOURNALENTRY_ZCREATEDAT", c)));
		entry.setEndDate(AppHelper.toUtcDateTime(d_2.getLong("ZTRIPJOURNALENTRY_ZUPDATEDAT", c)));
		entry.setSourceTitle(d_2.getString("ZTRIPJOURNALENTRY_ZPOIIDLOCAL", c));
		int categoryId = entry.getSubjectId();
		// Pictures and videos get the fixed source id 900002 and the dark grey color. Other
		// entries take their subject's id and color, with 0 given as the fallback when the color
		// text is parsed.
		if (categoryId == 1 || categoryId == 7) {
			entry.setSourceId(900002);
			entry.setRevision(ColorCompat.getColor(context, R.color.darkGreyColor));
		} else {
			entry.setSourceId(d_2.getInt("ZTRIPJOURNALENTRY_ZSUBJECTIDMTRIP", c));
			entry.setRevision(AppUtils.parseColorOr(0, d_2.getString("ZTRIPJOURNALENTRY_ZSBJMC", c)));
		}
		entry.setComment(d_2.getString("ZTRIPJOURNALENTRY_ZSBJSMB", c));
		entry.setUid(d_2.getString("_id", c));
		entry.setOwnerId(d_2.getInt("ZTRIPJOURNALENTRY_ZCREATORID", c));
		entry.setOwnerName(d_2.getString("ZTRIPJOURNALENTRY_ZCREATORNAME", c));
		// The ZTRIPJOURNALENTRY_ZPOINAME alias is in the projection only for queries that add it,
		// as queryNotesByPoiId does.
		entry.setSlug(d_2.getString("ZTRIPJOURNALENTRY_ZPOINAME", c));
		return entry;
	}

	/** Notes of the POI with this primary key, with the POI's translated name. */
	public static Cursor queryNotesByPoiId(int poiId, TripDatabase db) {
		// The journal join limits results to the main journal. The translation join uses the
		// user's language code so that the extra name column can prefer the translated POI name
		// over ZPOI.zname.
		String joinPoiTranslation = "left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL " + JOURNAL_ENTRY_POI_JOIN
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(db.appContext));
		// The POI name column is appended to the shared projection, so readEntry can fill the slug
		// from it.
		String[] projectionWithPoi = PoiQueries.concatColumns(projection,
				new String[]{PoiQueries.coalesceName("POITRANSLATION.ZNAME", "ZPOI.zname") + "ZTRIPJOURNALENTRY_ZPOINAME"});
		// The entry type is bound as the argument "note", while poiId is concatenated into the SQL
		// as an int.
		return db.buildSelect("ZJOURNALENTRY",
				joinPoiTranslation,
				projectionWithPoi,
				new StringBuilder()
						.append("ZJOURNAL.ZISMAIN=1 ")
						.append(" and ZPOI.Z_PK = ").append(poiId)
						.append(" and zjournalentry.ztype= ? ")
						.append(JournalStore.userScopeClause(db.appContext)).toString(),
				new String[]{"note"},
				"ZJOURNALENTRY.ztime asc");
	}

	/**
	 * One row per entry date of the main journal, with the journal's share id.
	 */
	public static Cursor queryGroupedByDate(TripDatabase db) {
		// The journal share id comes from the entry unless it is -1, because nullif turns -1 into
		// null and coalesce then falls back to zjournal.zidshare. For example, an entry value of
		// -1 with journal id 42 gives 42.
		return db.buildSelect("ZJOURNALENTRY",
				"left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL ",
				new String[]{
						"ZJOURNALENTRY.zdate  as date_journal ,'' as date_journal_title  , " +
								"coalesce( nullif(ZJOURNALENTRY.ZJOURNALIDSHARE,-1) , zjournal.zidshare)  " +
								"as ZJOURNALENTRY_ZJOURNALIDSHARE ",
				},
				"zjournal.zismain=1 " + JournalStore.userScopeClause(db.appContext) +
						" and ifnull(ZJOURNALENTRY.ztime,-1) >0 " +
						" and zjournalentry.ZREMOVED =0 " +
						" group by ZJOURNALENTRY.zdate ",
				null,
				" ZJOURNALENTRY.ztime asc ");
	}

	/** Joins an entry's POI and that POI's subject. */
	private static final String JOURNAL_ENTRY_POI_JOIN =
			" LEFT JOIN zpoi ON "
					+ " zpoi.zidmtrip = ZJOURNALENTRY.zpoiidmtrip "
					+ " AND zpoi.zidshare = ZJOURNALENTRY.zpoiidshare "
					+ " AND zpoi.zidlocal = ZJOURNALENTRY.ZPOIIDLOCAL "
					+ " left join zsubject on zpoi.zsubject=zsubject.zidmtrip ";

	/** Pictures and videos of the main journal that are not removed, sorted by ztime. */
	public static Cursor queryPicturesAndVideos(TripDatabase db) {
		// Both allowed types are bound as arguments, "picture" and "video", instead of being
		// written into the SQL.
		String where = "ZJOURNAL.zismain=1 "
				+ " and ZJOURNALENTRY.ztype in (?,?) "
				+ " and zjournalentry.ZREMOVED =0 "
				+ JournalStore.userScopeClause(db.appContext);
		String[] whereArgs = new String[]{"picture", "video"};
		// The zjournal join is needed for the zismain filter, and the POI join is needed for the
		// zsubject columns in projection.
		return db.buildSelect("ZJOURNALENTRY",
				"left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL " + JOURNAL_ENTRY_POI_JOIN,
				projection, where, whereArgs, "ZJOURNALENTRY.ztime asc");
	}

	/**
	 * Entries of the main journal that are not removed, newest first, with their POI, subject,
	 * picture and translated POI name joined.
	 */
	public static Cursor queryAllMainEntries(TripDatabase db) {
		// A picture is joined only when the POI's picture id is positive. The translation join
		// follows the user's language for the translated POI name.
		String joins = " LEFT JOIN zpoi ON  zpoi.zidmtrip = ZJOURNALENTRY.zpoiidmtrip "
				+ " AND zpoi.zidshare = ZJOURNALENTRY.zpoiidshare "
				+ " AND zpoi.zidlocal = ZJOURNALENTRY.ZPOIIDLOCAL "
				+ " left join zsubject on zpoi.zsubject=zsubject.zidmtrip "
				+ " left join zpicture on zpicture.zidmtrip=zpoi.zpicture and zpicture.zidmtrip>0"
				+ " left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL "
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(db.appContext));
		String where = "ZJOURNAL.zismain=1 "
				+ " and zjournalentry.ZREMOVED =0 "
				+ JournalStore.userScopeClause(db.appContext);
		// Uses the PoiQueries.JOURNAL_COLUMNS set instead of projection, sorted newest first.
		return db.buildSelect("ZJOURNALENTRY",
				joins,
				PoiQueries.JOURNAL_COLUMNS,
				where, null, "ZJOURNALENTRY.ztime desc");
	}

	/**
	 * Builds the same joined select as the other lookups as raw SQL. It adds an exclusion on
	 * zidlocal through SqlBuilder.notInClause only when excludedIds is not blank, so a blank value
	 * returns every entry of the main journal.
	 */
	public static Cursor queryEntriesExcluding(String excludedIds, TripDatabase db) {
		String sql = "select  " +
				PoiQueries.joinColumns(projection) +
				" from ZJOURNALENTRY" +
				" left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL " +
				JOURNAL_ENTRY_POI_JOIN +
				" where  ZJOURNAL.ZISMAIN=1 " +
				JournalStore.userScopeClause(db.appContext) +
				(AppUtils.isBlank(excludedIds) ? "" : SqlBuilder.notInClause("  and ZJOURNALENTRY.zidlocal not in (", excludedIds, ")   "))
				+
				" order by  ZJOURNALENTRY.ztime asc ";
		// No selection arguments are passed, because every value is already part of the SQL text.
		// The caller must close the cursor.
		return db.rawQuery2(sql, null);
	}
}
