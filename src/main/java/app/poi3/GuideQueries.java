/*
 * Runs the SQL reads and writes for guides, trips and schedule notifications against the app's
 * trip database, through BaseDao or TripDatabase sessions passed in by the caller. Most reads key
 * on the zguide.zisselected flag, which selectGuide sets, so they depend on a guide having been
 * selected first. setMainTrip selects the guide before it moves the zismain flags. deleteGuideData
 * finds cities through zguide, so it has to run before deleteGuide removes those zguide rows.
 * Nearly every method swallows exceptions and returns a fallback instead: -1, "", null, an empty
 * collection or the current time. Methods that return a Cursor leave closing it to the caller.
 */
package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.velbevik.dao.model.container.travel.Trip;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.receiver.CheckInFlightBroadcastReceiver;
import com.velbevik.workers.BaseWorker;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.DatabaseAccess;
import app.guide.store.DatabaseConnection;
import app.guide.store.DatabaseOpenHelper;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.locale.UserPrefs;
import app.location.work.TravelUtils;
import app.messages.BitmapLoader;
import app.running.RunningState;
import app.schedule.ScheduleNotificationItem;
import app.tasks.SqlBuilder;
import app.text.AppLocales;
import app.time.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.util2.AppPrefs;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import format.MiscUtils;

/**
 * Queries and updates on guides, trips and their schedule notifications.
 */
public abstract class GuideQueries extends d_2 {

	/**
	 * Marks the guide with the given SKU as the selected one.
	 * @param SKU the guide SKU
	 * @param dao the database interface
	 */
	public static void selectGuide(final String SKU, final BaseDao dao) {
		// Clears the flag on every guide first, so a blank or ghost SKU below leaves no guide
		// selected at all.
		dao.execSql(" update zguide set zisselected=0 WHERE zisselected=1 ", null);

		// A blank SKU or "ghost_city" (in any letter case) stops here, after the flags were
		// cleared.
		if (!isEmptyOrGhostSku(SKU)) {
			// The SKU is bound as a parameter, and every zguide row with that SKU is flagged.
			dao.execSql(" update zguide set zisselected=1 WHERE zsku= ? ", new String[]{SKU});
		}
	}

	/**
	 * Writes TIME_STAMP into ZUSERUPDATE of the guide with the given SKU, splicing the long into
	 * the SQL text and binding the SKU. If no row has that SKU, nothing changes.
	 * getGuideUpdateDate later takes the larger of this column and ZUPDATETIMESTAMP.
	 */
	public static void updateGuideTimestamp(long TIME_STAMP, String SKU, final TripDatabase tripDatabase) {
		tripDatabase.execSql(" update zguide set ZUSERUPDATE=" + TIME_STAMP + " WHERE zsku=?", new String[]{SKU});
	}

	/**
	 * Set the main user trip for a destination city and set the destination city as a main city.
	 *
	 * @param GUIDE_SKU       Guide SKU
	 * @param TRIP_ID         Trip ID
	 * @param CITY_ID         City Destination ID
	 * @param CURRENT_DAY     The default current day number
	 * @param isSetupOnline   True if this is setup online
	 * @param dao The dao cursor..
	 */
	public static void setMainTrip(final String GUIDE_SKU, final int TRIP_ID, final int CITY_ID, final int CURRENT_DAY, boolean isSetupOnline, final BaseDao dao) {
		// The guide is selected on both the online and the offline path.
		selectGuide(GUIDE_SKU, dao);

		// With online setup the trip flags are left as they are, and only the main-destination
		// check at the end runs.
		if (!isSetupOnline) {
			// Drops the main flag from every trip before one is set, so at most the rows matched
			// below end up main.
			dao.execSql(" update ztrip set zismain=0 WHERE zismain=1 ", null);
			final ContentValues values = new ContentValues();
			// -1 means the voyage lookup found no main trip; the value stays -1 when that lookup
			// fails.
			int newTripId = -1;
			// When TRIP_ID is 0 or negative, the flags were cleared above but no trip is made
			// main.
			if (TRIP_ID > 0) {

				// TRIP_ID is spliced into the SQL as an int; query errors are ignored and leave
				// newTripId at -1.
				try (final Cursor cursor = dao.rawQuery(" SELECT ZMAINTRIP  FROM ZVOYAGE  WHERE  zvoyage.zidmtrip= " + TRIP_ID, null)) {
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							// Only the first matching voyage row is used.
							newTripId = cursor.getInt(0);
						}
					}
				} catch (Throwable ignore) {
				}

				values.put("zismain", String.valueOf(1));
				// Current day is clamped to at least 1: 0 or -3 become 1, 5 stays 5.
				values.put("ZCURRENTDAYNUMBER", Math.max(1, CURRENT_DAY));

				// falls back to the destination id when the voyage has no main trip
				final String WHERE_CLAUSE = SqlBuilder.appendInt(newTripId <= 0 ? CITY_ID : newTripId, "   ZIDSHARE>0 and ZIDSHARE=");

				// The update goes through the writable SQLiteDatabase of the provider's connection
				// rather than execSql. The where clause matches trips with a positive ZIDSHARE
				// equal to the voyage's main trip id, for example 42. When that id is 0 or was not
				// found, CITY_ID (for example 7) is used instead.
				try {
					// The casts expect the provider's connection to be a DatabaseConnection
					// holding a DatabaseOpenHelper; a failed cast lands in the catch below.
					final DatabaseAccess access = ((DatabaseConnection) dao.provider.connection).access;
					// values always holds the two entries put above, so the update always runs.
					if (values.size() != 0) {
						((DatabaseOpenHelper) access.openHelper).getWritableDatabase().update("ztrip", values, WHERE_CLAUSE, null);
					}
				} catch (Throwable ignore) {
					// Any failure of the direct update is reported to the dao; the remaining
					// statements still run.
					dao.onWriteError();
				}


				dao.execSql(" update ZTI_TRIPROLE_RELATION set ZCURRENT_DESTINATIONID=-1 WHERE ZCURRENT_DESTINATIONID!=-1 ", null);

				// This zismain is the flag on ZTI_TRIPROLE_RELATION, which is separate from the
				// ztrip flag updated above; CITY_ID is spliced in as an int.
				dao.execSql(" update ZTI_TRIPROLE_RELATION set ZCURRENT_DESTINATIONID=" + CITY_ID + " WHERE zismain=1 ", null);
			}
		}

		// When no main destination is found after the changes, the city main flags are reset with
		// false.
		if (TimeUtils.findMainDestination(dao) == null) {
			CityBounds.resetCityMainFlags(false, dao);
		}
	}

	/**
	 * Deletes a guide data from multiple tables
	 *
	 * @param sku the guide sku
	 * @param session the session cursor
	 */
	public static void deleteGuideData(final String sku, final BaseDao session) {
		// The sku argument is inserted verbatim inside IN ( ), so it must already be SQL list
		// text, such as quoted SKUs separated by commas.
		session.execStatement(" delete FROM ZDATADOWNLOAD WHERE zsku in ( " + sku + ")", null);

		// Pictures are deleted before POIs because this subquery reaches the pictures through
		// zpoi. Deleting zpoi first would make it match nothing. The limit 1 resolves a single
		// city even when the list holds several SKUs.
		session.execStatement(" delete FROM zpicture WHERE zpoi in (  select zidmtrip  from zpoi  where zcity = ( SELECT zcity.zidmtrip FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  WHERE zguide.zsku  in ( " + sku + ") limit 1 ))", null);

		// POIs of that same city go next, once their pictures are gone.
		session.execStatement(" delete FROM zpoi  WHERE zcity = (  SELECT  zcity.zidmtrip  FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  WHERE  zguide.zsku in ( " + sku + ") limit 1  ) ", null);
		// Station names are matched by the same single city id.
		session.execStatement(" delete FROM ZSTATIONNAME  WHERE zcity = (  SELECT zcity.zidmtrip  FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  WHERE zguide.zsku in ( " + sku + ") limit 1  ) ", null);
		// Street names are matched by the same single city id.
		session.execStatement(" delete FROM ZSTREETNAME  WHERE zcity = ( SELECT zcity.zidmtrip  FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  WHERE zguide.zsku in ( " + sku + ") limit 1  ) ", null);
		// Articles hang off the guide itself rather than the city, so they are resolved through
		// the first matching zguide row.
		session.execStatement(" delete FROM ZARTICLE  WHERE zguide = ( SELECT zguide.zidmtrip  FROM zguide  WHERE zguide.zsku in ( " + sku + ") limit 1  ) ", null);
	}

	/**
	 * Deletes a the orphan data from multiple tables
	 *
	 * @param session the session cursor
	 */
	public static void deleteOrphanPoiData(final BaseDao session) {
		session.execStatement(" DELETE FROM ZDESCRIPTION  WHERE zdescription.zpoi>0 AND zdescription.rowid in ( SELECT ZDESCRIPTION.rowid  FROM ZDESCRIPTION  LEFT JOIN zpoi ON zpoi.zidmtrip=zdescription.zpoi  WHERE zdescription.zpoi>0 AND ZPOI.Z_PK is null) ",null);
		// Tags are limited to zmodeltype 'poi', so tags of other model types stay.
		session.execStatement(" DELETE FROM ZMODELTAG  WHERE ZMODELTAG.zmodelid>0 AND ZMODELTAG.zmodeltype ='poi' AND zidmtrip in (SELECT ZMODELTAG.ZIDMTRIP FROM ZMODELTAG  LEFT JOIN zpoi ON zpoi.zidmtrip=ZMODELTAG.zmodelid  WHERE ZMODELTAG.zmodelid>0 AND zmodeltype ='poi' AND ZPOI.Z_PK is null)",null);
		session.execStatement(" DELETE FROM ZOPERATIONHOURS  WHERE ZOPERATIONHOURS.zpoi>0 AND ZOPERATIONHOURS.zidmtrip in (SELECT ZOPERATIONHOURS.zidmtrip FROM ZOPERATIONHOURS  LEFT JOIN zpoi ON zpoi.zidmtrip=ZOPERATIONHOURS.zpoi  WHERE ZOPERATIONHOURS.zpoi>0 AND ZPOI.Z_PK is null)",null);
		session.execStatement(" DELETE FROM ZPICTURE  WHERE ZPICTURE.zpoi>0 AND ZPICTURE.zidmtrip in (SELECT ZPICTURE.zidmtrip FROM ZPICTURE  LEFT JOIN zpoi ON zpoi.zidmtrip=ZPICTURE.zpoi  WHERE ZPICTURE.zpoi>0 AND ZPOI.Z_PK is null) ",null);
		session.execStatement(" DELETE FROM ZPOIPRICECATEGORY  WHERE ZPOIPRICECATEGORY.zpoi>0 AND ZPOIPRICECATEGORY.zidmtrip in (SELECT ZPOIPRICECATEGORY.zidmtrip FROM ZPOIPRICECATEGORY  LEFT JOIN zpoi ON zpoi.zidmtrip=ZPOIPRICECATEGORY.zpoi  WHERE ZPOIPRICECATEGORY.zpoi>0 AND ZPOI.Z_PK is null) ",null);
		// Relations are checked at both ends in two passes; a row goes if either its from-POI or
		// its to-POI is missing.
		session.execStatement(" DELETE FROM ZPOIRELATION  WHERE ZPOIRELATION.ZFROMPOI>0 AND ZPOIRELATION.zidmtrip in (SELECT ZPOIRELATION.zidmtrip FROM ZPOIRELATION  LEFT JOIN zpoi ON zpoi.zidmtrip=ZPOIRELATION.ZFROMPOI  WHERE ZPOIRELATION.ZFROMPOI>0 AND ZPOI.Z_PK is null)",null);
		session.execStatement(" DELETE FROM ZPOIRELATION  WHERE ZPOIRELATION.ztopoi>0 AND ZPOIRELATION.zidmtrip in ( SELECT ZPOIRELATION.zidmtrip FROM ZPOIRELATION  LEFT JOIN zpoi ON zpoi.zidmtrip=ZPOIRELATION.ztopoi  WHERE ZPOIRELATION.ztopoi>0 AND ZPOI.Z_PK is null) ",null);
		session.execStatement(" DELETE FROM ZREVIEW  WHERE ZREVIEW.zpoi>0 AND ZREVIEW.zidmtrip in ( SELECT ZREVIEW.zidmtrip FROM ZREVIEW  LEFT JOIN zpoi ON zpoi.zidmtrip=ZREVIEW.zpoi WHERE ZREVIEW.zpoi>0 AND ZPOI.Z_PK is null)",null);
		session.execStatement(" DELETE FROM ZSOURCE  WHERE ZSOURCE.zmodelid>0 AND ZSOURCE.zmodeltype ='poi' AND ZSOURCE.zidmtrip in (SELECT ZSOURCE.ZIDMTRIP FROM ZSOURCE  LEFT JOIN zpoi ON zpoi.zidmtrip=ZSOURCE.zmodelid  WHERE ZSOURCE.zmodelid>0 AND zmodeltype ='poi' AND ZPOI.Z_PK is null) ",null);
		session.execStatement("DELETE FROM ZSOURCE WHERE  ZSOURCE.zmodelid>0 AND ZSOURCE.zmodeltype ='picture' AND zidmtrip in ( SELECT ZSOURCE.ZIDMTRIP FROM ZSOURCE LEFT JOIN zpicture ON zpicture.zidmtrip=ZSOURCE.zmodelid  WHERE ZSOURCE.zmodelid>0 AND zmodeltype ='picture' AND zpicture.rowid is null)",null);
		session.execStatement(" DELETE FROM ZSOURCE  WHERE zmodelid>0 AND zmodeltype ='description' AND zidmtrip in ( SELECT ZSOURCE.ZIDMTRIP FROM ZSOURCE  LEFT JOIN zdescription ON zdescription.zidmtrip=ZSOURCE.zmodelid  WHERE ZSOURCE.zmodelid>0 AND zmodeltype ='description' AND zdescription.rowid is null)",null);
		session.execStatement(" DELETE FROM ZSOURCE  WHERE zmodelid>0 AND zmodeltype ='review' AND zidmtrip in ( SELECT ZSOURCE.ZIDMTRIP FROM ZSOURCE  LEFT JOIN zreview ON zreview.zidmtrip=ZSOURCE.zmodelid  WHERE ZSOURCE.zmodelid>0 AND zmodeltype ='review' AND zreview.rowid is null) ",null);
		// Translations of type 'poi' whose POI no longer exists are removed last.
		session.execStatement(" DELETE FROM ZTRANSLATION  WHERE ZTRANSLATION.zmodelid>0 AND ZTRANSLATION.zmodeltype ='poi' AND zidmtrip in ( SELECT ZTRANSLATION.ZIDMTRIP FROM ZTRANSLATION  LEFT JOIN zpoi ON zpoi.zidmtrip=ZTRANSLATION.zmodelid  WHERE ZTRANSLATION.zmodelid>0 AND zmodeltype ='poi' AND ZPOI.Z_PK is null) ",null);
	}

	/**
	 * Delete a guide from the app.
	 * @param sku the guide sku to delete
	 * @param session the db session
	 */
	public static void deleteGuide(final String sku, final BaseDao session) {
		// The SKU list is spliced verbatim into IN ( ), as in deleteGuideData; call that method
		// first while these zguide rows still exist.
		session.execStatement(" delete FROM zguide  WHERE zsku in ( " + sku + ")", null);
		// Removes download rows whose zsku is empty and is not the SKU of any remaining guide.
		session.execStatement(" delete FROM ZDATADOWNLOAD  WHERE   ZDATADOWNLOAD.zsku = ''  AND ZDATADOWNLOAD.zsku not in (SELECT zguide.zsku FROM zguide  )", null);
		session.execStatement("update ztrip set zcreatedat=-1,zupdatedat=-1  WHERE  zidshare in ( SELECT ZID FROM ZTI_DESTINATION WHERE zguidesku in ( " + sku + "))", null);
		// Cities whose positive zguide id no longer exists in zguide are removed after the guide
		// rows are gone.
		session.execStatement(" delete from zcity  where zguide>0  and zguide not in (select zidmtrip from zguide) ",null);
		session.execStatement(" delete from zcity  where  zparentregion >0 and zparentregion not in (select zidmtrip from zcity) ",null);
	}

	/**
	 * Work for cancel and clean up ghost notifications
	 *
	 * @param baseWorker Background task worker.
	 * @param db         Default db
	 */
	public static void cleanupNotifications(final BaseWorker baseWorker, final TripDatabase db) {
		// All failures are swallowed; the finally block still marks and ends the transaction.
		try {
			// select the trip ids..
			try (final Cursor cursor = db.rawQuery("select  ZNOTIFICATION.ZSKU as ZNOTIFICATION_ZSKU ,ZNOTIFICATION.ZVOYAGEID as ZNOTIFICATION_ZVOYAGEID  from ZNOTIFICATION  where  ZVOYAGEID not in(  select zvoyage.zidmtrip from zvoyage ) group by  ZNOTIFICATION.ZVOYAGEID ", null)) {

				// Grouped by voyage id, so each vanished trip is handled once, however many
				// notifications it had.
				final Context context = db.appContext;
				// The transaction covers only the relation deletes made inside the loop.
				db.beginTransaction();
				// The loop stops as soon as the worker stops running, leaving the remaining trips
				// for a later run.
				while (cursor != null && cursor.moveToNext() && baseWorker.isRunning()) {
					final int tripId = getInt("ZNOTIFICATION_ZVOYAGEID", cursor);

					// Alarms are cancelled, and CheckInFlightBroadcastReceiver reschedules for the
					// same trip id, before its relation rows are deleted.
					TravelUtils.cancelScheduledAlarms(tripId, context);

					CheckInFlightBroadcastReceiver.rescheduleAll(tripId, context);
					// tripId is spliced in as an int.
					db.delete("ZSCHEDULENOTIFICATIONRELATION", " zvoyageid =" + tripId, null);
				}

				// If the worker stopped, success is not marked, so endTransaction rolls back the
				// relation deletes. The alarm cancellations made in the loop stay in effect.
				if (baseWorker.isRunning()) {
					db.setTransactionSuccessful();
				}
				db.endTransaction();

				// Runs outside the transaction. It deletes notifications whose later validity date
				// is before the current timestamp, for example valid until 100 while now is 150,
				// and notifications whose voyage no longer exists.
				if (baseWorker.isRunning()) {
					// delete all expired
					db.delete("ZNOTIFICATION", " max(ZNOTIFICATION.ZSTARTDATEVALIDITY, ZNOTIFICATION.ZENDDATEVALIDITY) < " + TimeUtils.currentTimestamp() +
							" or zvoyageid not in(select zvoyage.zidmtrip from zvoyage)", null);
				}
			}
		} catch (Exception ignore) {
		} finally {
			// Runs on every exit, including the path where an exception skipped the endTransaction
			// call in the try block.
			if (baseWorker.isRunning()) {
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}
	}

	/**
	 * Custom guide download progress and status.
	 *
	 * @return Return the download status of a map of guides.
	 */
	public static HashMap<String, Integer[]> getGuideDownloadStatuses(final TripDatabase db) {
		// Maps each guide SKU to {status, progress}; when two rows share a SKU, the later row
		// overwrites the earlier one.
		final HashMap<String, Integer[]> map = new HashMap<>();
		try (final Cursor cursor = db.rawQuery(" select zguide.ZDOWNLOADSTATUS as ZGUIDE_ZDOWNLOADSTATUS, zguide.zsku as ZGUIDE_zsku,  zguide.ZDOWNLOADPROGRESS as ZGUIDE_ZDOWNLOADPROGRESS from zguide ", null)) {

			if (cursor != null) {
				while (cursor.moveToNext()) {
					int downloadStatus = getInt("ZGUIDE_ZDOWNLOADSTATUS", cursor);
					String sku = getString("ZGUIDE_zsku", cursor);

					// A status of 0 or below becomes 1: status 0 with progress 35 gives {1, 35},
					// and status 3 gives {3, 35}.
					downloadStatus = downloadStatus > 0 ? downloadStatus : 1;
					map.put(sku, new Integer[]{downloadStatus, getInt("ZGUIDE_ZDOWNLOADPROGRESS", cursor)});
				}
			}
		} catch (Throwable ignore) {
		}

		// Empty when there are no guides or the query fails; an error in the middle of the loop
		// returns the rows read so far.
		return map;
	}

	/**
	 * Get all the locale strings of a guide.
	 *
	 * @param baseDao The dao.
	 * @return Return the app languages...
	 */
	public static ArrayList<String> getAppLanguages(final BaseDao baseDao) {
		// Reads the distinct non-empty language codes configured on guides of type 'app', ordered
		// by language position.
		final ArrayList<String> languages = new ArrayList<>();
		// The LEFT JOINs can yield a NULL code, and the != '' test filters those rows out as well.
		try (final Cursor cursor = baseDao.rawQuery(" select distinct " +
				"zlanguage.zcode from zguide " +
				"left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF  " +
				"left join ZLANGUAGE on ZLANGUAGE.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE  " +
				"where  zguide.zguidetype='app'  " +
				"and zlanguage.zcode !='' " +
				"order by zlanguage.zposition  ", null)) {

			// The allow-list is "en" split on commas, which gives one entry, so the result is
			// either empty or ["en"].
			final ArrayList<String> languageCodes = new ArrayList<>(Arrays.asList("en".split(",")));
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String code = cursor.getString(0);
					// Codes outside the allow-list are skipped.
					if (!languageCodes.contains(code)) {
						continue;
					}
					languages.add(code);
				}
			}
		} catch (Throwable ignore) {
		}
		return languages;
	}

	/**
	 * Get the selected guide sku using the context provided.
	 *
	 * @param context The app context.
	 * @return Returns the selected guide sku.
	 */
	public static String findSelectedGuideSku(final Context context) {
		// Reads the selected guide's SKU first; that SKU decides which of the two queries below
		// runs.
		final BaseDao baseDao = TripDatabase.getInstance(context);
		String OFFLINE_GUIDE_SKU = getSelectedGuideSku(baseDao);

		// Without a selected guide, the map package comes from the current destination of the main
		// trip-role relation. The destination's own ZMLPKG wins when it is non-empty. Otherwise
		// the non-airport map box containing the destination is used, the one whose centre has the
		// smallest latitude-plus-longitude distance. For a destination at (10, 20), a box centred
		// at (10.5, 20.5) scores 1.0 and one at (10.1, 19.8) scores 0.3, so the second wins.
		if (AppUtils.isBlank(OFFLINE_GUIDE_SKU)) {
			// no guide selected: use the map package of the main trip's current destination
			try (final Cursor cursor = baseDao.rawQuery("select distinct  coalesce(NULLIF(ZTI_DESTINATION.ZMLPKG,''), ( select ZSKU from ZMAPMETADATA  LEFT JOIN ZTI_DESTINATION DEST ON DEST.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE   ZMAPMETADATA.ZMINLATITUDE <= DEST.ZLATITUDE     AND ZMAPMETADATA.ZMAXLATITUDE >= DEST.ZLATITUDE     AND ZMAPMETADATA.ZMINLONGITUDE <= DEST.ZLONGITUDE     AND ZMAPMETADATA.ZMAXLONGITUDE >= DEST.ZLONGITUDE  AND ZISAIRPORT = 0   order by  (ABS(DEST.ZLATITUDE - ((ZMAXLATITUDE + ZMINLATITUDE) / 2)) + ABS(DEST.ZLONGITUDE - ((ZMAXLONGITUDE + ZMINLONGITUDE) / 2))) limit 1 )  )  as  ZMMD_ZSKU FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
					+ BaseDao.tripRoleRelationJoin(Trip.DESTINATION)
					+ " left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  AND ZTI_DESTINATION.zid = ZTI_TRIPROLE_RELATION.ZCURRENT_DESTINATIONID AND ifnull(ZMMD_ZSKU,'') != '' ", null)) {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// The first row's package SKU is returned.
						return cursor.getString(0);
					}
				}
			} catch (Exception ignore) {
			}
			// This branch returns "" rather than null when nothing matches or the query fails.
			return "";
		}

		// Opens the same database a second time, for the selected-guide branch.
		final TripDatabase pub_tripDatabase = TripDatabase.getInstance(context);
		// Column 0 is the SKU of the city linked to the guide, not the guide SKU. Because of the
		// LEFT JOIN it is NULL when the guide has no city, and the method then returns null.
		try (final Cursor cursor = pub_tripDatabase.rawQuery(" SELECT zcity.ZSKU,zguide.ZSKU  FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  WHERE zguide.ZSKU=?", new String[]{OFFLINE_GUIDE_SKU})) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			}
		} catch (Throwable ignore) {
		}

		// null here means the selected guide row was not found or the query failed, while the
		// branch above returns "".
		return null;
	}

	/**
	 * Builds a select of the selected guide's name from the translated GUIDETRANSLATION.zname and
	 * the plain zguide.zname, with the translation joined for the user's language code. The caller
	 * must close the returned cursor.
	 */
	public static Cursor queryGuideNames(final BaseDao baseDao) {
		final StringBuilder builder = new StringBuilder(" SELECT ");
		com.google.android.gms.internal.firebase_auth_api.a_2.z("GUIDETRANSLATION.zname", "zguide.zname", " FROM zguide ", builder);
		return baseDao.rawQuery(builder.append(BaseDao.guideTranslationJoin(UserPrefs.getLanguageCode(baseDao.appContext)))
				.append(" WHERE  zguide.zisselected=1 ").toString(), null);
	}

	/**
	 * Same name query as queryGuideNames, matched by SKU instead of the selection flag. A null sku
	 * is bound as the text "null" by String.valueOf. The caller closes the cursor.
	 */
	public static Cursor queryGuideNameBySku(final String sku, final BaseDao baseDao) {
		final StringBuilder builder = new StringBuilder(" SELECT ");
		com.google.android.gms.internal.firebase_auth_api.a_2.z("GUIDETRANSLATION.zname", "zguide.zname", " FROM zguide ", builder);
		return baseDao.rawQuery(builder.append(BaseDao.guideTranslationJoin(UserPrefs.getLanguageCode(baseDao.appContext)))
				.append(" WHERE  zguide.zsku=?").toString(), new String[]{String.valueOf(sku)});
	}

	/**
	 * Returns the guide details based on the specific flags.
	 */
	public static Cursor queryGuideDetails(final String GUIDE_SKU, final boolean hasCity, final boolean hasSubject, final boolean hasLegal, final BaseDao baseDao) {
		// The user's language code and the language from the app settings decide whether literal
		// codes or joined language columns are used.
		final String LOCALE = UserPrefs.getLanguageCode(baseDao.appContext);
		final String SETTING_LOCALE = AppSettings.getLanguage(baseDao.appContext);

		final boolean IS_USER_LANG = !AppUtils.isBlank(LOCALE) && !AppUtils.isBlank(SETTING_LOCALE);

		final String CODE = "LANGUAGE.ZCODE";
		final String CODE_DEFAULT = "LANGUAGEDEFAULT.ZCODE";

		// With literal codes, each value is wrapped in single quotes for SQL, so de becomes 'de'.
		// Otherwise the LANGUAGE.ZCODE column from the joins is used.
		final String C_CODE = IS_USER_LANG ? SqlBuilder.concat3("'", LOCALE, "'") : CODE;
		final String C_DV_CODE = IS_USER_LANG ? SqlBuilder.concat3("'", SETTING_LOCALE, "'") : CODE_DEFAULT;

		// Two city columns are built, one for the user code (index 1) and one for the settings or
		// default code (index 2).
		final String HAS_CITY = e_2.buildHasCityColumn(1, C_CODE, hasCity, hasSubject, hasSubject);
		final String HAS_CITY_DV = e_2.buildHasCityColumn(2, C_DV_CODE, hasCity, hasSubject, hasSubject);

		// English is the fallback language of the legal texts
		final String HAS_LEGAL_PRIVACY_PO_FRAGMENT = hasLegal ? MiscUtils.concat5(" ,( select count(ZLEGAL.z_pk) from ZLEGAL  where ZLEGAL.ZMODELTYPE='privacy_policy' and ZLEGAL.zmodelid=zguide.zidmtrip   AND (    ZLEGAL.zlanguage = ",
				C_CODE, " or  ZLEGAL.zlanguage = ", C_DV_CODE, " or  ZLEGAL.zlanguage ='en') ) > 0  as HAS_LEGAL_PRIV_PO") : "";
		// Like the privacy-policy column, this is 1 when the guide has any terms-and-conditions
		// row in either code or in 'en', and 0 otherwise.
		final String HAS_LEGAL_TC_FRAGMENT = hasLegal ? MiscUtils.concat5(" ,( select count(ZLEGAL.z_pk) from ZLEGAL  where ZLEGAL.ZMODELTYPE='terms_conditions' and ZLEGAL.zmodelid=zguide.zidmtrip   AND (    ZLEGAL.zlanguage = ",
				C_CODE, " or  ZLEGAL.zlanguage = ", C_DV_CODE, " or  ZLEGAL.zlanguage ='en') ) > 0  as HAS_LEGAL_TERMS_COND") : "";

		// The joins are added only when literal codes are not used, because C_CODE and C_DV_CODE
		// then refer to the LANGUAGE and LANGUAGEDEFAULT aliases. LANGUAGE becomes the language
		// flagged ZUSERLANGUAGE=1 if any exists, and the guide's default language otherwise.
		final String JOIN_LANGUAGE = !IS_USER_LANG ?
				" left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 " +
						" left join ZLANGUAGE LANGUAGEDEFAULT on LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE " +
						" left join ZLANGUAGE LANGUAGE on case when (select ZUSERLANGUAGE from zlanguage where ZUSERLANGUAGE=1 limit 1)==1 then " +
						"LANGUAGE.ZUSERLANGUAGE =1 else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end " : "";

		// The select list starts with the two city columns and the optional privacy column; order
		// matters to callers that read the columns positionally.
		final StringBuilder query = com.google.android.gms.internal.firebase_auth_api.a_2.u("select ", HAS_CITY, ",", HAS_CITY_DV, HAS_LEGAL_PRIVACY_PO_FRAGMENT);
		// HAS_SOURCE_CONF is 1 only when exactly one 'source_conf' download row exists for the
		// guide's source configuration; zero rows or two rows give 0.
		SqlBuilder.appendAll(query, HAS_LEGAL_TC_FRAGMENT,
				",(select count(zfile) from ZDATADOWNLOAD where ZDATADOWNLOAD.ZFILE='source_conf' and ZDATADOWNLOAD.zidmtrip=zguide.zsourceconf ) ==1 as HAS_SOURCE_CONF  from zguide  left join zcity on zcity.zguide=zguide.zidmtrip ",
				JOIN_LANGUAGE, " where zguide.zsku=? ");

		// Every selected column is meant as a 0/1 flag, which hasAllGuideFlags and
		// buildGuideInfoString read with getInt. The caller closes the cursor.
		return baseDao.rawQuery(query.toString(), new String[]{String.valueOf(GUIDE_SKU)});
	}

	/**
	 * Selects the centre of the selected guide's bounding box (model type 'guide') with its
	 * translated name and SKU. A guide with no box still yields a row, with NULL coordinates. The
	 * caller closes the cursor.
	 */
	public static Cursor queryGuideBoundingBox(final TripDatabase tripDatabase){
		final StringBuilder builder = new StringBuilder(" select ZBOUNDINGBOX.ZCENTERLATITUDE as ZBOUNDINGBOX_ZCENTERLATITUDE,ZBOUNDINGBOX.ZCENTERLONGITUDE as ZBOUNDINGBOX_ZCENTERLONGITUDE , ");
		com.google.android.gms.internal.firebase_auth_api.a_2.z("GUIDETRANSLATION.zname", "zguide.zname",
				"    as ZGUIDE_ZNAME ,ZGUIDE.ZSKU   as ZGUIDE_zsku from zguide ", builder);
		return tripDatabase.rawQuery(builder.append(BaseDao.guideTranslationJoin(UserPrefs.getLanguageCode(tripDatabase.appContext)))
				.append(" left join ZBOUNDINGBOX on ZBOUNDINGBOX.zmodeltype= 'guide'  and ZBOUNDINGBOX.zmodelid=zguide.zidmtrip  where  zguide.ZISSELECTED=1  ")
				.toString(), new String[0]);
	}

	/**
	 * Builds the schedule notification rows of a trip, or of the main trip when no id is given.
	 *
	 * @param id Trip id.
	 * @return The query cursor.
	 */
	public static Cursor queryScheduleNotifications(final int id, final TripDatabase db) {
		// A positive id limits rows to that voyage in the traveler role; 0 or below uses the main
		// trip-role relation.
		String TRIP_FILTER = id > 0 ? MiscUtils.newBuilder(id, " ZTI_TRIPROLE_RELATION.ZVOYAGEID= ", " and ZTI_TRIPROLE_RELATION.ZTRIPROLEID=").append(TripRole.ROLE_TRAVELER.getId()).toString()
				:
				"  ZTI_TRIPROLE_RELATION.zismain=1 ";
		// Only trips with no booking status, or with status 'confirmed', are kept.
		TRIP_FILTER = SqlBuilder.concat2(TRIP_FILTER, " and (  ifnull(ZVOYAGE.ZBOOKINGSTATUS,'')='' or ifnull(ZVOYAGE.ZBOOKINGSTATUS,'confirmed')='confirmed')");

		// Builds the notification id expression: 'cn_', trip id, share id, schedule notification
		// id, update time and a %s slot, joined by underscores. Each branch fills the slot with
		// its own item id. For trip 12, share 5, schedule 30, updated 1000 and destination 44,
		// this gives cn_12_5_30_1000_44.
		final String CN_SELECTION = MiscUtils.joinInt(UserPreferences.getShareId(db.appContext), "'cn_' || zvoyage.zidmtrip  || '_'|| ", " || '_'|| ZSCHEDULENOTIFICATION.zidmtrip  || '_'|| ZSCHEDULENOTIFICATION.ZUPDATEDAT  || '_'|| %s  as znotificationid ");
		// Used only to format the branch type number into each select.
		final Locale locale = AppLocales.DEFAULT;

		// Branch 1 covers 'trip' and 'specific_location' notifications, with blank data columns.
		// Each row's id is matched against ZNOTIFICATION.ZSKU, and rows already marked fired are
		// dropped. All seven UNION ALL branches must keep this same column count and order.
		final StringBuilder query =
				new StringBuilder(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 1) +
						" ,   ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
						"zvoyage.zname as ZVOYAGE_ZNAME , " +
						"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
						"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
						"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
						"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
						"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
						"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
						"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
						"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
						"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
						"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
						"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
						"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
						"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
						"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
						"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
						"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
						" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
						"' ' as ZSCHEDULENOTIFICATION_DATA  , " +
						"' ' as ZTI_USER_INFO_ZDATA , " +
						String.format(CN_SELECTION, " zvoyage.zidmtrip ") +
						" , ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
						"ZTI_TRIPROLE_RELATION.ZENDDATE as ZSCHEDULENOTIFICATION_ZENDDATE " +
						" FROM  ZTI_TRIPROLE_RELATION " +
						" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
						" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
						" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
						" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
						" WHERE " + TRIP_FILTER +
						" and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  and ZSCHEDULENOTIFICATION.zobject in ('trip','specific_location') ");


		// *****************************   event #2
		query.append(" UNION ALL ");
		// Branch 2 covers destinations. ZSCHEDULENOTIFICATION_DATA joins name, latitude,
		// longitude, data, guide SKU, item id, radius, start and end time, and guide id with
		// '---###---', and readers split that text by position. Rows whose guide SKU is NULL or
		// 'ghost_city' are excluded. A 'location' trigger also needs a radius of 0 or more, and a
		// NULL radius counts as -1.
		query.append(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 2) +
				" ,   ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
				"zvoyage.zname as ZVOYAGE_ZNAME , " +
				"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
				"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
				"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
				"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
				"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
				"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
				"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
				"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
				"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
				"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
				"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
				"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
				"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
				"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
				"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
				"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
				" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
				" IFNULL(ZTI_DESTINATION.ZGUIDENAME,  " +
				"IFNULL( ZTI_DESTINATION.ZNAME,' ') ) " +

				" ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZLATITUDE") + " ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZLONGITUDE") + " ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZDATA") +
				" ||'---###---'|| " + " ZTI_DESTINATION.ZGUIDESKU " +
				" ||'---###---'|| " + spaceIfEmpty("ZTI_RELATION.ZTRIPITEMID") +
				" ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZRADIUS") +
				" ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZSTARTTIME") +
				" ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZENDTIME") +
				" ||'---###---'|| " + spaceIfEmpty("ZTI_DESTINATION.ZGUIDEID") +

				" as ZSCHEDULENOTIFICATION_DATA  , " +
				"' ' as ZTI_USER_INFO_ZDATA , " +
				String.format(CN_SELECTION, " ZTI_DESTINATION.zid ") +
				" , ZTI_DESTINATION.ZSTARTDATE as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
				"ZTI_DESTINATION.ZENDDATE as ZSCHEDULENOTIFICATION_ZENDDATE " +
				" FROM  ZTI_TRIPROLE_RELATION " +
				" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				BaseDao.tripRoleRelationJoin(Trip.DESTINATION) +
				" left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID " +
				" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
				" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
				" WHERE  " + TRIP_FILTER +
				"  and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  and ifnull(ZTI_DESTINATION.ZGUIDESKU,'ghost_city') != 'ghost_city' " +
				"and ZSCHEDULENOTIFICATION.zobject = 'destination' " +
				" and case when ZSCHEDULENOTIFICATION.ztrigger='location' " +
				" then ifnull(ZTI_DESTINATION.ZRADIUS,-1)>=0 " +
				" else 1==1 end ");

		// *****************************   event #3
		query.append(" UNION ALL ");
		// Branch 3 covers accommodation objects and hotel segments. The data field joins the
		// accommodation id, its name (the subquery result unless empty, else zname), check-in and
		// check-out, the POI coordinates, cancellation conditions, benefits and UTC offset.
		// zidmtrip>0 also drops rows where the accommodation join found nothing, because a NULL id
		// fails the test.
		query.append(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 3) +
				" ,   ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
				"zvoyage.zname as ZVOYAGE_ZNAME , " +
				"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
				"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
				"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
				"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
				"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
				"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
				"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
				"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
				"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
				"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
				"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
				"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
				"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
				"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
				"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
				"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
				" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
				"zaccommodation.zidmtrip " +
				" ||'---###---'|| " + " coalesce( NULLIF(  (" + TripHelpers.buildAccommodationNameSubquery(db.appContext) + " ) " +
				" ,''),ZACCOMMODATION.zname) " + // poi name
				" ||'---###---'|| " + spaceIfEmpty("zaccommodation.ZCHECKINTIME") +
				" ||'---###---'|| " + spaceIfEmpty("zaccommodation.ZCHECKOUTTIME") +
				" ||'---###---'|| " + spaceIfEmpty("zpoi.zlatitude") +
				" ||'---###---'|| " + spaceIfEmpty("zpoi.zlongitude") +
				" ||'---###---'|| " + spaceIfEmpty("zaccommodation.ZCANCELLATION_CONDITIONS") +
				" ||'---###---'|| " + spaceIfEmpty("zaccommodation.ZBENEFITS") +
				" ||'---###---'|| " + spaceIfEmpty("zaccommodation.ZUTCOFFSET") +
				" as ZSCHEDULENOTIFICATION_DATA  , " +
				"' ' as ZTI_USER_INFO_ZDATA , " +
				String.format(CN_SELECTION, " zaccommodation.zidmtrip ") +
				" , zaccommodation.ZSTARTDATE as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
				"zaccommodation.ZENDDATE as ZSCHEDULENOTIFICATION_ZENDDATE " +
				" FROM  ZTI_TRIPROLE_RELATION " +
				" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				BaseDao.tripRoleRelationJoin(Trip.ACCOMMODATION) +
				" left join ZTI_ACCOMMODATION ON ZTI_ACCOMMODATION.ZID = ZTI_RELATION.ZTRIPITEMID " +
				" AND ZTI_ACCOMMODATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZACCOMMODATION ON ZACCOMMODATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_ACCOMMODATION.ZID = ZACCOMMODATION.ZIDMTRIP " +
				" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
				" left join zpoi " +
				"ON zpoi.zidshare=ZACCOMMODATION.zpoiidshare " +
				"AND zpoi.zidmtrip=ZACCOMMODATION.zpoi " +
				"AND zpoi.zidlocal=ZACCOMMODATION.zpoiidlocal " +
				" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
				" WHERE  " + TRIP_FILTER + " AND  zaccommodation.zidmtrip>0 " +
				"  and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  AND (  ZSCHEDULENOTIFICATION.zobject = 'accommodation' " +
				" or ( ZSCHEDULENOTIFICATION.zobject='segment' and ZSCHEDULENOTIFICATION.zsegment='hotel' )" +
				") ");

		// *****************************   event #4
		query.append(" UNION ALL ");
		// Branch 4 covers flights: transport items of type 'Plane' for flight segments or for
		// departure and arrival airport objects. It takes the timezone-adjusted dates, the item's
		// own ZDATA, and the traveller's ZTI_USER_INFO row matched by trip, item, role and
		// transport type.
		query.append(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 4) +
				" ,  ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
				"zvoyage.zname as ZVOYAGE_ZNAME , " +
				"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
				"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
				"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
				"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
				"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
				"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
				"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
				"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
				"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
				"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
				"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
				"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
				"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
				"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
				"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
				"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
				" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
				"DESTPLANE.ZDATA as ZSCHEDULENOTIFICATION_DATA  , " +
				"ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA , " +
				String.format(CN_SELECTION, " DESTPLANE.zid ") +
				" , DESTPLANE.zstartdate_tzr as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
				"DESTPLANE.ZENDDATE_tzr as ZSCHEDULENOTIFICATION_ZENDDATE " +
				" FROM  ZTI_TRIPROLE_RELATION " +
				" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
				+ BaseDao.tripRoleRelationJoin(Trip.TRANSPORT) + BaseDao.tripTransportJoin("DESTPLANE") +
				" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
				" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
				" left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				"and ZTI_USER_INFO.ZTRIPITEMID = DESTPLANE.zid " +
				" and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID " +
				" and ZTI_USER_INFO.ZTRIPTYPEID =" + Trip.TRANSPORT.getId() +
				" WHERE  " + TRIP_FILTER +
				"  and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  and DESTPLANE.ztransport_type='Plane' " +
				" and (  (ZSCHEDULENOTIFICATION.zobject = 'segment' and ZSCHEDULENOTIFICATION.zsegment = 'flight' ) " +
				" or ZSCHEDULENOTIFICATION.zobject = 'departure_airport' " +
				" or ZSCHEDULENOTIFICATION.zobject = 'arrival_airport'  ) ");

		// *****************************   event #5
		query.append(" UNION ALL ");
		// Branch 5 covers car rentals: transport items of type 'Car' for car_rental segments and
		// for pick-up and drop-off objects. It reads its data, dates and user info the same way as
		// the flight branch.
		query.append(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 5) +
				" ,   ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
				"zvoyage.zname as ZVOYAGE_ZNAME , " +
				"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
				"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
				"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
				"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
				"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
				"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
				"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
				"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
				"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
				"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
				"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
				"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
				"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
				"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
				"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
				"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
				" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
				"DESTCAR.ZDATA as ZSCHEDULENOTIFICATION_DATA  , " +
				"ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA , " +
				String.format(CN_SELECTION, " DESTCAR.zid ") +
				" , DESTCAR.zstartdate_tzr as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
				"DESTCAR.ZENDDATE_tzr as ZSCHEDULENOTIFICATION_ZENDDATE " +
				" FROM  ZTI_TRIPROLE_RELATION " +
				" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
				+ BaseDao.relationJoin("zvoyage", "ZTI_TRIPROLE_RELATION", Trip.TRANSPORT) +
				BaseDao.tripTransportJoin("DESTCAR") +
				" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
				" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
				" left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				"and ZTI_USER_INFO.ZTRIPITEMID = DESTCAR.zid " +
				" and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID " +
				" and ZTI_USER_INFO.ZTRIPTYPEID =" + Trip.TRANSPORT.getId() +
				" WHERE  " + TRIP_FILTER +
				"  and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  and DESTCAR.ztransport_type='Car' " +
				" and (  (ZSCHEDULENOTIFICATION.zobject = 'segment' and ZSCHEDULENOTIFICATION.zsegment = 'car_rental' ) " +
				" or ZSCHEDULENOTIFICATION.zobject = 'car_rental_drop-off' " +
				" or ZSCHEDULENOTIFICATION.zobject = 'car_rental_pick-up' " +
				" ) ");

		// *****************************   event #6
		query.append(" UNION ALL ");
		// Branch 6 covers trains: transport items of type 'Train' for train segments and for
		// departure and arrival station objects.
		query.append(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 6) +
				" ,   ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
				"zvoyage.zname as ZVOYAGE_ZNAME , " +
				"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
				"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
				"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
				"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
				"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
				"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
				"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
				"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
				"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
				"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
				"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
				"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
				"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
				"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
				"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
				"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
				" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
				"DESTTRAIN.ZDATA as ZSCHEDULENOTIFICATION_DATA  , " +
				"ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA , " +
				String.format(CN_SELECTION, " DESTTRAIN.zid ") +
				" , DESTTRAIN.zstartdate_tzr as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
				"DESTTRAIN.ZENDDATE_tzr as ZSCHEDULENOTIFICATION_ZENDDATE " +
				" FROM  ZTI_TRIPROLE_RELATION " +
				" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
				+ BaseDao.relationJoin("zvoyage", "ZTI_TRIPROLE_RELATION", Trip.TRANSPORT) +
				BaseDao.tripTransportJoin("DESTTRAIN") +
				" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
				" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
				" left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				"and ZTI_USER_INFO.ZTRIPITEMID = DESTTRAIN.zid " +
				" and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID " +
				" and ZTI_USER_INFO.ZTRIPTYPEID =" + Trip.TRANSPORT.getId() +
				" WHERE " + TRIP_FILTER +
				"  and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  and DESTTRAIN.ztransport_type='Train' " +
				" and (  (ZSCHEDULENOTIFICATION.zobject = 'segment' and ZSCHEDULENOTIFICATION.zsegment = 'train' ) " +
				" or ZSCHEDULENOTIFICATION.zobject = 'departure_train_station' " +
				" or ZSCHEDULENOTIFICATION.zobject = 'arrival_train_station'  ) ");


		// *****************************   event #7
		query.append(" UNION ALL ");
		// Branch 7 covers cruise segments, only for cruise items with a positive zcruiseid; user
		// info is matched with the cruise type id.
		query.append(" SELECT " + String.format(locale, " '%d' as SCHEDULENOTIFICATION_QUERY_TYPE ", 7) +
				" ,   ZSCHEDULENOTIFICATION.zmessage as ZSCHEDULENOTIFICATION_ZMESSAGE, " +
				"zvoyage.zname as ZVOYAGE_ZNAME , " +
				"zvoyage.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , " +
				"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_TRIPROLE_RELATION_ZSTARTDATE , " +
				"ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_TRIPROLE_RELATION_ZENDDATE , " +
				"ZSCHEDULENOTIFICATION.ZOBJECT as ZSCHEDULENOTIFICATION_ZOBJECT , " +
				"ZSCHEDULENOTIFICATION.ZTRIGGER as ZSCHEDULENOTIFICATION_ZTRIGGER , " +
				"ZSCHEDULENOTIFICATION.ZIDMTRIP as ZSCHEDULENOTIFICATION_ZIDMTRIP , " +
				"ZSCHEDULENOTIFICATION.ZOBJECTSTATUS as ZSCHEDULENOTIFICATION_ZOBJECTSTATUS , " +
				"ZSCHEDULENOTIFICATION.ZACTION as ZSCHEDULENOTIFICATION_ZACTION , " +
				"ZSCHEDULENOTIFICATION.ZACTIONITEM as ZSCHEDULENOTIFICATION_ZACTIONITEM , " +
				"ZSCHEDULENOTIFICATION.ZWEBLINK as ZSCHEDULENOTIFICATION_ZWEBLINK , " +
				"ZSCHEDULENOTIFICATION.ZLOCATIONDATA as ZSCHEDULENOTIFICATION_ZLOCATIONDATA , " +
				"ZSCHEDULENOTIFICATION.ZNAME as ZSCHEDULENOTIFICATION_ZNAME , " +
				"ZSCHEDULENOTIFICATION.ZOFFSET as ZSCHEDULENOTIFICATION_ZOFFSET , " +
				"ZSCHEDULENOTIFICATION.ZUNIT as ZSCHEDULENOTIFICATION_ZUNIT , " +
				"ZSCHEDULENOTIFICATION.ZSENDAT as ZSCHEDULENOTIFICATION_ZSENDAT , " +
				"ZSCHEDULENOTIFICATION.ZGUIDEID as ZSCHEDULENOTIFICATION_ZGUIDEID , " +
				" ( select ZGROUPINFO.zname from ZGROUPINFO  where ZGROUPINFO.zgroupid = zvoyage.ZGROUPID limit 1  ) as ZGROUPINFO_ACCOUNT_NAME , " +
				"ZTI_CRUISE.ZDATA as ZSCHEDULENOTIFICATION_DATA  , " +
				"ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA , " +
				String.format(CN_SELECTION, " ZTI_CRUISE.zid ") +
				" , ZTI_CRUISE.ZSTARTDATE as ZSCHEDULENOTIFICATION_ZSTART_DATE  , " +
				"ZTI_CRUISE.ZENDDATE as ZSCHEDULENOTIFICATION_ZENDDATE " +
				" FROM  ZTI_TRIPROLE_RELATION " +
				" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
				+ BaseDao.tripRoleRelationJoin(Trip.CRUISE) +
				" left join ZTI_CRUISE ON ZTI_CRUISE.ZID = ZTI_RELATION.ZTRIPITEMID " +
				" LEFT JOIN ZSCHEDULENOTIFICATIONRELATION on ZSCHEDULENOTIFICATIONRELATION.zvoyageid=zvoyage.zidmtrip " +
				" LEFT JOIN ZSCHEDULENOTIFICATION on ZSCHEDULENOTIFICATION.zidmtrip=ZSCHEDULENOTIFICATIONRELATION.ZSCHEDULENOTIFICATION " +
				" left join ZNOTIFICATION on ZNOTIFICATION.ZSKU=znotificationid " +
				" left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
				"and ZTI_USER_INFO.ZTRIPITEMID = ZTI_CRUISE.zid " +
				" and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID " +
				" and ZTI_USER_INFO.ZTRIPTYPEID =" + Trip.CRUISE.getId() +
				" WHERE  " + TRIP_FILTER +
				"  and  ifnull(ZNOTIFICATION.ZFIRED,0) = 0  AND ZTI_CRUISE.zcruiseid>0 AND " +
				" (  ZSCHEDULENOTIFICATION.zobject = 'segment' " +
				" and ZSCHEDULENOTIFICATION.zsegment = 'cruise' " +
				" ) ");
		// The ORDER BY applies to the whole union: by trigger, then schedule notification id, then
		// start and end date.
		query.append(" ORDER BY  ZSCHEDULENOTIFICATION.ztrigger ASC , ZSCHEDULENOTIFICATION_ZIDMTRIP ASC , ZSCHEDULENOTIFICATION_ZSTART_DATE ASC , ZSCHEDULENOTIFICATION_ZENDDATE ASC ");

		// SCHEDULENOTIFICATION_QUERY_TYPE (1 to 7) tells the reader which branch a row came from,
		// and so how to split its data column. The caller must close the cursor.
		return db.rawQuery(query.toString(), null);
	}

	/**
	 * Get the selected guide id..
	 *
	 * @param SKU     The sku name, or blank for the selected guide.
	 * @param baseDao Provides the sql session.
	 * @return The guide id.
	 */
	public static int getSelectedGuideId(final String SKU, final BaseDao baseDao) {
		// A blank SKU selects by the flag, and no arguments are passed because that form has no
		// placeholder.
		try (final Cursor cursor = baseDao.rawQuery("select  zidmtrip  from zguide  where " +
				(AppUtils.isBlank(SKU) ? " zguide.zisselected=1 " : "zsku=?"), AppUtils.isBlank(SKU) ? null : new String[]{SKU})) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Only the first matching row counts.
					return (cursor.getInt(0));
				}
			}
		} catch (Throwable ignore) {
		}

		// -1 when no guide matches or the query fails.
		return -1;
	}


	/**
	 * Get the selected guide title, either translated for the current language or the plain guide name.
	 *
	 * @param useLanguageSettings Determines whether the translated name is queried, otherwise the plain guide name is read.
	 * @param baseDao             The trip default database.
	 * @return Return the default guide name.
	 */
	public static String getGuideName(final boolean useLanguageSettings, final BaseDao baseDao) {
		// Both branches read only the selected guide and return "" for a missing or NULL name.
		try {
			if (useLanguageSettings) {
				// Uses the name query joined with the user's language translation.
				try (final Cursor cursor = queryGuideNames(baseDao)) {
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							// A NULL name becomes "".
							return AppUtils.nonNullOr(cursor.getString(0), "");
						}
					}
				}
			} else {
				// Reads the untranslated name.
				try (final Cursor cursor = baseDao.rawQuery(" SELECT  zguide.zname" +
						"  FROM zguide  WHERE zisselected=1 ", null)) {
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							return AppUtils.nonNullOr(cursor.getString(0), "");
						}
					}
				}
			}
		} catch (Throwable ignore) {
		}

		// "" when no guide is selected or the query fails.
		return "";
	}


	/**
	 * Reads the name of the guide with the given sku.
	 *
	 * @param GUIDE_SKU    The guide sku
	 * @param tripDatabase The database handler
	 */
	public static void checkGuideExists(final String GUIDE_SKU, final TripDatabase tripDatabase) {
		// Runs the name-by-SKU query and reads its first column; the method returns nothing, and
		// failures are swallowed.
		try (final Cursor cursor = queryGuideNameBySku(GUIDE_SKU, tripDatabase)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					cursor.getString(0);
					return;
				}
			}
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Get the guide update timestamp
	 *
	 * @param GUIDE_SKU The optional guide SKU..
	 * @param baseDao   The database
	 * @return The timestamp, or -1 if not found.
	 */
	public static long getGuideUpdateTime(final String GUIDE_SKU, final BaseDao baseDao) {
		// A blank SKU reads the selected guide; otherwise the SKU is bound.
		try (final Cursor cursor = baseDao.rawQuery("select " +
				"ZUPDATETIMESTAMP  from zguide  where " +
				(AppUtils.isBlank(GUIDE_SKU) ? " zguide.zisselected=1 " : "zsku=?"), AppUtils.isBlank(GUIDE_SKU) ? null : new String[]{GUIDE_SKU})) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// A NULL timestamp reads as 0 with Android's SQLite cursor.
					return (cursor.getLong(0));
				}
			}
		} catch (Throwable ignore) {
		}

		// -1 when no guide matches or the query fails.
		return -1;
	}

	/**
	 * Get the last update date of a guide..
	 * @param GUIDE_SKU         The optional guide SKU
	 * @param baseDao          database
	 * @return The update date, or now if not found.
	 */
	public static OffsetDateTime getGuideUpdateDate(final String GUIDE_SKU, final BaseDao baseDao) {
		// Takes the later of the user update and the update timestamp, with NULLs counted as 1.
		// ZUSERUPDATE NULL with ZUPDATETIMESTAMP 1700 gives 1700; both NULL give 1.
		try (final Cursor cursor = baseDao.rawQuery("select " +
				" max(COALESCE(zguide.ZUSERUPDATE,1),COALESCE(zguide.ZUPDATETIMESTAMP,1)) " +
				" from zguide  where " +
				(AppUtils.isBlank(GUIDE_SKU) ? " zguide.zisselected=1 " : "zsku=?"), AppUtils.isBlank(GUIDE_SKU) ? null : new String[]{GUIDE_SKU})) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// A null conversion falls through to the current time below.
					final OffsetDateTime dateTime = AppHelper.toUtcDateTime(cursor.getLong(0));
					if (dateTime != null) {
						return dateTime;
					}
				}
			}
		} catch (Throwable ignore) {
		}
		// The current time is returned when nothing is found or the query fails, so callers cannot
		// tell that case from a fresh update.
		return OffsetDateTime.now();
	}

	/**
	 * Get the guide info by the provided sku..
	 *
	 * @param sku          the selected sku.
	 * @param hasCity      Include the city fields
	 * @param hasSubject   Include the subject fields
	 * @param hasLegal     Include the has legal fields
	 * @param tripDatabase Session handler
	 * @return The column values joined with "|".
	 */
	public static String buildGuideInfoString(final String sku, boolean hasCity, boolean hasSubject, boolean hasLegal, final TripDatabase tripDatabase) {
		// Each column value is added with a leading "|": flags 1, 0, 1 give "|1|0|1".
		final StringBuilder builder = new StringBuilder();
		try (final Cursor cursor = queryGuideDetails(sku, hasCity, hasSubject, hasLegal, tripDatabase)) {
			// A missing row appends the fixed marker text instead of flags.
			if (cursor != null && cursor.moveToFirst()) {
				final String[] columnNames = cursor.getColumnNames();
				for (final String column : columnNames) {
					builder.append("|");
					// Values are read with getInt, which matches the 0/1 flag columns.
					builder.append(getInt(column, cursor));
				}
			} else {
				// no guide found
				builder.append("no-db-406");
			}

		} catch (Exception ignore) {
		}

		// "" when the query throws before anything was appended.
		return builder.toString();
	}

	/**
	 * Get the selected guide info...
	 *
	 * @param tripDatabase The trip database session.
	 * @return 0=guide name, 1=SKU, 2=guideId, 3=trip travel type
	 */
	public static Object[] getSelectedGuideInfo(final TripDatabase tripDatabase) {
		// The scalar subquery takes the travel type of the first main trip-role relation, and
		// gives NULL when there is none.
		try (final Cursor cursor = tripDatabase.rawQuery(" SELECT  zguide.zname  , zguide.ZSKU  ,zguide.zidmtrip , (select ZTRAVELTYPE  FROM  ZTI_TRIPROLE_RELATION  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 )  FROM zguide  WHERE zguide.zisselected=1 ", null)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The name is lower-cased with the default locale and spaces become
					// underscores: "New York" gives "new_york". A NULL name throws, and the catch
					// turns that into a null result.
					return (new Object[]{cursor.getString(0).toLowerCase(Locale.getDefault()).replace(" ", "_"), cursor.getString(1), cursor.getInt(2), cursor.getString(3)});
				}
			}
		} catch (Throwable ignore) {
		}

		// null when no guide is selected or reading fails.
		return null;
	}

	/**
	 * Get the next advertising picture of the selected guide; the pictures are shown in turn.
	 * @return Index 0=Default Image 1=TITLE, 2=TEXT, 3=REDIRECTION
	 */
	public static String[] getPubItemPictures(final BaseDao dao) {
		// Lists the pictures of active, non-hidden POIs whose subject is of type 'advertising' and
		// belongs to the selected guide's subject configuration, in picture id order.
		try (final Cursor cursor = dao.queryJoined("zpicture",
				" left join zguide ON zguide.zisselected=1  LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP=ZPICTURE.ZPOI  left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ",

				PoiQueries.PICTURE_COLUMN_NAMES,

				"ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0  AND zsubject.ztype= 'advertising'",

				null,
				"zpicture.zidmtrip asc")) {

			final Context context = dao.appContext;
			// The index shown last time; -1 when none was stored. getPubItemPicturesByLanguage
			// uses the same key.
			final int True_INDX = UserPrefs.getInstance(context).getInt(-1, "KEY_PUB_ITEM");

			String title = null;
			String text = null;
			String redirects_url = null;
			String resource = null;
			String poiName = null;
			String zGuideSkdl = null;

			int count = 0;
			int finalIMaybe;
			// Moves to the next picture and wraps: with 3 rows, stored 1 gives 2; stored 2 gives
			// 3, which is at least 3, so 0; stored -1 gives 0.
			if (True_INDX == -1 || (finalIMaybe = True_INDX + 1) >= cursor.getCount()) {
				finalIMaybe = 0;
			}

			// Reads rows until the counter reaches the target. With no rows, all fields stay null.
			while (cursor != null && cursor.moveToNext()) {
				resource = cursor.getString(0);
				title = cursor.getString(1);
				text = cursor.getString(2);
				redirects_url = cursor.getString(3);
				// This field holds the value of the ZA_ZIDMTRIP column.
				poiName = getString("ZA_ZIDMTRIP", cursor);
				zGuideSkdl = cursor.getString(5);
				if (count == finalIMaybe) {
					break;
				}
				count++;
			}

			// The chosen index is saved even when no picture was read.
			UserPrefs.getInstance(context).putInt(finalIMaybe, "KEY_PUB_ITEM");

			// Order: resource, title, text, redirection, the ZA_ZIDMTRIP value, and column 5.
			return (new String[]{resource, title, text, redirects_url, poiName, zGuideSkdl});
		} catch (Throwable ignore) {
		}
		return null;
	}

	/**
	 * Get the next advertising picture of the selected guide in the user's language,
	 * falling back to {@link #getPubItemPictures(BaseDao)}.
	 *
	 * @return The same columns as {@link #getPubItemPictures(BaseDao)}, read with {@link PoiQueries#PICTURE_COLUMN_NAMES}
	 */
	public static String[] getPubItemPicturesByLanguage(final TripDatabase tripDatabase) {
		// The default language is the guide's own default configuration item, or else the default
		// of the 'app' guide's language configuration. LANGUAGE is the user language when the
		// guide's configuration contains its code, and the default otherwise. Only pictures in
		// that language are listed.
		try (Cursor cursor = tripDatabase.queryJoined("zpicture",
				" left join zguide ON zguide.zisselected=1  left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 ) " +
				// use the user language when the guide offers it
				" left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end " +
				" LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP>0 and ZPOI.ZIDMTRIP=ZPICTURE.ZPOI  left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ",

				PoiQueries.PICTURE_COLUMN_NAMES,

				"zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf AND zsubject.ztype= 'advertising' AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0  AND zpicture.ZLANGUAGE=LANGUAGE.ZCODE ",
				null,
				"zpicture.zidmtrip asc")) {

			final Context context = tripDatabase.appContext;
			// Shares the rotation index with getPubItemPictures, so both methods advance the same
			// position.
			final int True_INDX = UserPrefs.getInstance(context).getInt(-1, "KEY_PUB_ITEM");

			String title = null;
			String text = null;
			String redirects_url = null;
			String resource = null;
			String poiName = null;
			String zGuideSkdl = null;

			int count = 0;
			int finalIMaybe;
			// Same wrap-around as getPubItemPictures: 4 rows with stored 3 gives 0.
			if (True_INDX == -1 || (finalIMaybe = True_INDX + 1) >= cursor.getCount()) {
				finalIMaybe = 0;
			}

			// Reads rows up to the target index, leaving the fields null when the cursor is empty.
			while (cursor != null && cursor.moveToNext()) {
				resource = cursor.getString(0);
				title = cursor.getString(1);
				text = cursor.getString(2);
				redirects_url = cursor.getString(3);
				poiName = getString("ZA_ZIDMTRIP", cursor);
				zGuideSkdl = cursor.getString(5);
				if (count == finalIMaybe) {
					break;
				}
				count++;
			}

			// When no row matched, both fields are blank, and the language-free variant is used
			// instead without saving the index here.
			if (AppUtils.isBlank(resource) && AppUtils.isBlank(title)) {
				return getPubItemPictures(tripDatabase);
			}

			// Stores the new position only when a picture in the user's language was found.
			UserPrefs.getInstance(context).putInt(finalIMaybe, "KEY_PUB_ITEM");

			return (new String[]{resource, title, text, redirects_url, poiName, zGuideSkdl});
		} catch (final Throwable ignore) {
		}

		// Any failure also falls back to the language-free variant.
		return getPubItemPictures(tripDatabase);
	}

	/**
	 * Get the city id of the selected guide
	 *
	 * @param baseDao database
	 * @return the city id, or -1 if not found
	 */
	public static int getSelectedCityId(final BaseDao baseDao) {
		// Only a city linked to the selected guide with region type 'city' counts.
		try (final Cursor cursor = baseDao.rawQuery(" SELECT zcity.ZIDMTRIP " +
				" FROM zguide  " +
				"left join zcity on zcity.zguide=zguide.zidmtrip " +
				" WHERE  zguide.zisselected=1  AND zcity.zregiontype=" + BaseDao.quote("city"), null)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The first matching city wins.
					return cursor.getInt(0);
				}
			}
		} catch (Throwable ignore) {
		}

		// -1 when there is no such city or the query fails.
		return -1;
	}

	/**
	 * Get the selected guide SKU
	 *
	 * @param baseDao database
	 * @return guide sku Current selected guide
	 */
	public static String getSelectedGuideSku(final BaseDao baseDao) {

		// Reads the SKU of the guide flagged as selected.
		try (final Cursor cursor = baseDao.rawQuery(" SELECT ZSKU  FROM zguide  WHERE  zguide.zisselected=1 ", null)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Converts a NULL SKU to "", so this method always returns a string.
					return AppUtils.nonNullOr(cursor.getString(0), "");
				}
			}
		} catch (Throwable ignore) {
		}

		// "" when no guide is selected or the query fails; hasNoSelectedGuide treats this as no
		// guide.
		return "";
	}

	/**
	 * Get the default location of the guide..
	 *
	 * @return The Latitude and Longitude.
	 */
	public static ChatUrlBuilder getGuideBoundingBox(final TripDatabase tripDatabase) {
		// The cursor comes from queryGuideBoundingBox and is closed here.
		try (final Cursor cursor = queryGuideBoundingBox(tripDatabase)) {
			if (cursor != null) {
				// Only the first row is used.
				if (cursor.moveToNext()) {
					// Fills coordinates from the box centre; they are read with getDouble.
					ChatUrlBuilder session = new ChatUrlBuilder();
					session.latitude = (getDouble("ZBOUNDINGBOX_ZCENTERLATITUDE", cursor));
					session.longitude = (getDouble("ZBOUNDINGBOX_ZCENTERLONGITUDE", cursor));

					session.guideSku = getString("ZGUIDE_zsku", cursor);
					// The destination field receives the guide's translated name.
					session.destination = getString("ZGUIDE_ZNAME", cursor);
					return session;
				}
			}
		} catch (Exception ignore) {
		}

		// null when no guide is selected or reading fails.
		return null;
	}

	/**
	 * Syncs the notification with the travel dates
	 *
	 * @param id              Travel id
	 * @param array           Get the array.
	 * @param runningState       Service state
	 * @param context         App context
	 */
	public static void syncScheduleNotifications(final int id, final org.json.a_2 array, final RunningState runningState, final Context context) {
		// The share id is stamped on every saved item.
		final int shareId = UserPreferences.getShareId(context);

		final TripDatabase db = TripDatabase.getInstance(context);
		boolean isNeedAlarmResubscription = false;
		// The stored time under key 2002 is compared with each item's latest change below.
		final long ltTime = AppPrefs.getLtTime(2002, context);

		// The trip's guide SKU before the sync, compared again after saving.
		final String GUIDE_SKU = BitmapLoader.getTripGuideSku(id, db);

		// Existing relations of this trip are deleted before the new items are saved.
		db.delete("ZSCHEDULENOTIFICATIONRELATION", " zvoyageid =" + id, null);

		// With an empty array, the stored time is reset to -1 only when the trip has a guide SKU.
		if (AppUtils.isJsonArrayEmpty(array)) {
			if (!AppUtils.isBlank(GUIDE_SKU)) {
				AppPrefs.setLtTime(2002, -1L, context);
			}
		} else {
			// Stops early when the service stops; the items saved so far stay, since the old
			// relations are already gone.
			for (int i = 0; i < array.a.size() && runningState.isRunning(); i++) {
				try {
					org.json.c_2 json = array.g(i);
					if (json != null) {
						// Each entry is parsed into a ScheduleNotificationItem; an entry that
						// fails to parse or save is skipped.
						final ScheduleNotificationItem item = GuideDataStore.mapper.readValue(json.toString(), ScheduleNotificationItem.class);
						item.userId = shareId;
						item.tripId = id;

						GuideDataStore.getInstance(context).saveItemSafely(item, false);
						// Set when the later of created_at and updated_at is past the stored time:
						// stored 1000 and updated 1500 gives true. Once true, it stays true for
						// the rest of the loop.
						isNeedAlarmResubscription |= TimeUtils.toEpoch(TimeUtils.latestDate(item.created_at, item.updated_at)) > ltTime;
					}
				} catch (Exception ignore) {
				}
			}

			try {
				// Pending saves are flushed before the trip's guide SKU is read again, so the
				// comparison sees the saved data.
				GuideDataStore.getInstance(context).flushPending();
				// reset the refresh time when items changed or the trip guide changed
				if (isNeedAlarmResubscription ||
						!GUIDE_SKU.equalsIgnoreCase(BitmapLoader.getTripGuideSku(id, db))
				) {
					// -1 is stored when any item changed after the stored time or the trip's guide
					// SKU changed.
					AppPrefs.setLtTime(2002, -1L, context);
				}
			} catch (Exception ignore) {
			}
		}
	}


	/**
	 * Executes {@link #setMainTrip(String, int, int, int, boolean, BaseDao)} in a transaction.
	 * @param GUIDE_SKU       The guide sku.
	 * @param TRIP_ID         The trip ID.
	 * @param CITY_ID         City ID.
	 * @param CURRENT_DAY     Default current day number.
	 * @param isSetupOnline   If is setup wizard..
	 * @param baseDao         The database session
	 */
	public static void setMainTripInTransaction(final String GUIDE_SKU, final int TRIP_ID, final int CITY_ID, final int CURRENT_DAY, boolean isSetupOnline, final BaseDao baseDao) {
		// Clears the cached main trip before the flags change, so later reads do not see the old
		// one.
		Trip.cachedMain = null;
		try {
			// The whole setMainTrip sequence runs as one transaction.
			baseDao.beginTransaction();
			setMainTrip(GUIDE_SKU, TRIP_ID, CITY_ID, CURRENT_DAY, isSetupOnline, baseDao);
			// Reached only when setMainTrip did not throw; otherwise endTransaction rolls all its
			// writes back and the exception is swallowed.
			baseDao.setTransactionSuccessful();
		} catch (Exception ignore) {
		} finally {
			baseDao.endTransaction();
		}
	}

	/**
	 * True for a blank SKU or "ghost_city" in any letter case; selectGuide uses it to leave every
	 * guide unselected.
	 */
	public static boolean isEmptyOrGhostSku(final String SKU) {
		return AppUtils.isBlank(SKU) || "ghost_city".equalsIgnoreCase(SKU);
	}

	/**
	 * True when no guide is selected, since a missing selection reads as "" from
	 * getSelectedGuideSku.
	 */
	public static boolean hasNoSelectedGuide(final BaseDao dao) {
		return isEmptyOrGhostSku(getSelectedGuideSku(dao));
	}

	/**
	 * Checks whether a guide has all the flags that the user selected...
	 * @param sku            the selected guide sku
	 * @param hasCity       If the guide has city
	 * @param hasSubject      It the guide has subject.
	 * @param hasLegal        If the guide has legal
	 * @param tripDatabase        Database handler
	 * @return True if every column of the guide details equals 1.
	 */
	public static boolean hasAllGuideFlags(final String sku, final boolean hasCity, final boolean hasSubject, final boolean hasLegal, final TripDatabase tripDatabase) {
		// Runs the same flag query as buildGuideInfoString.
		try (Cursor cursor = queryGuideDetails(sku, hasCity, hasSubject, hasLegal, tripDatabase)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					boolean canLoad = true;
					// Every column must read 1. The first column that does not stops the loop:
					// flags 1, 1, 0 give false at the third column.
					for (String column : cursor.getColumnNames()) {
						canLoad = canLoad & getInt(column, cursor) == 1;
						if (!canLoad) {
							break;
						}
					}

					// With all flags equal to 1, this returns true.
					return canLoad;
				}
			}
		} catch (Exception ignore) {
		}

		// false when the guide row is missing or the query fails.
		return false;
	}


	/**
	 * The skus of the stored guides, comma-separated, for the guide sync (each upload sends only
	 * the guide's pending data).
	 *
	 * @param baseDao database
	 * @return the skus, or "" when there is none
	 */
	public static String getGuidesToSync(final BaseDao baseDao) {
		StringBuilder skus = new StringBuilder();
		// Guides with a NULL or empty SKU are left out.
		try (final Cursor cursor = baseDao.rawQuery(" SELECT ZSKU  FROM zguide  WHERE  ZSKU is not null AND ZSKU != '' ", null)) {
			while (cursor != null && cursor.moveToNext()) {
				// Commas go only between SKUs: three rows give "a,b,c".
				if (skus.length() > 0) {
					skus.append(',');
				}
				skus.append(cursor.getString(0));
			}
		} catch (Throwable ignore) {
		}
		// "" when no guide has a SKU or the query fails at once; a failure later keeps the SKUs
		// read so far.
		return skus.toString();
	}

}
