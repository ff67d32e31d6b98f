/*
 * Reads and maintains notification rows. It builds a Google Play geofence from a notification
 * cursor row and maps rows to NotificationItem. It also checks whether a voyage has a notification
 * date today or later, and prunes expired rows before marking chosen skus as fired. The cursor
 * readers expect columns aliased with a znotification_ prefix. hasNotificationToday gets its SQL
 * from buildNextDateQuery, called once for each day mode.
 */
package app.poi3;

import android.content.ContentValues;
import android.database.Cursor;

import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;
import com.bumptech.glide.d_2;
import com.google.android.gms.location.Geofence;
import notification.NotificationItem;
import org.json.JSONObject;
import timeutil.TimeUtils;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;

public abstract class NotificationQueries extends d_2
{
	/**
	 * Returns null when the decrypted payload lacks valid coordinates. Otherwise the fence uses
	 * the sku as request id, a 60000 ms loitering delay, and the payload radius or 500 metres. It
	 * expires after the time left until the end of validity.
	 */
	public static Geofence createGeofence( Cursor cursor, TripDatabase tripContext )
	{
		String         requestId          = d_2.getString("znotification_zsku", cursor);
		OffsetDateTime now                = OffsetDateTime.now( );
		String         endDateValidityStr = d_2.getString("znotification_zendateVALIDITY", cursor);
		// Stays -1 when the end-of-validity column is empty or is not a number.
		long           endDateValidity    = -1L;
		if (!AppUtils.isNullOrEmpty(endDateValidityStr))
		{
			try
			{
				endDateValidity = Long.parseLong(endDateValidityStr);
			} catch (Exception e)
			{
			}
		}
		ZonedDateTime  endDate          = AppHelper.toUtcDateTime(endDateValidity).atZoneSimilarLocal(now.getOffset( ));
		// Time left from now until the validity end, taken in the current offset. It becomes the
		// geofence expiration.
		Duration       validityDuration = TimeUtils.durationBetween(now, endDate);
		tripContext.handleError();
		// The zdata column is decrypted through UserPrefs before JSON parsing. optDouble gives NaN
		// for an absent latitude or longitude.
		JSONObject json = AppUtils.parseJsonObject(UserPrefs.getInstance(tripContext.appContext).decryptPayload(d_2.getString("znotification_zdata", cursor)));
		double         latitude         = json.optDouble("latitude");
		double         longitude        = json.optDouble("longitude");
		if (!TripHelpers.isValidCoordinate(latitude, longitude))
		{
			return null;
		}
		Geofence.Builder builder = new Geofence.Builder().setRequestId(requestId).setLoiteringDelay(60000);
		// optInt gives 0 for a missing key. Only an explicit -1 skips setTransitionTypes.
		int              trans   = json.optInt("transition_type");
		if (trans != -1)
		{
			builder.setTransitionTypes(trans);
		}
		return builder.setCircularRegion(latitude, longitude, (float) json.optDouble("radius", 500)).setExpirationDuration(validityDuration.toMillis( )).build();
	}


	/**
	 * Returns true when either scalar subquery yields a positive next date: one for today, one for
	 * a later day as built by buildNextDateQuery. Any error or empty result gives false.
	 */
	public static boolean hasNotificationToday( int voyageMtripId, TripDatabase tripContext )
	{
		try
		{
			String todaysNotificationSQL    = buildNextDateQuery(voyageMtripId, false);
			String tomorrowsNotificationSQL = buildNextDateQuery(voyageMtripId, true);
			String query                    = " select (" + todaysNotificationSQL + ") as TODAY , (" + tomorrowsNotificationSQL + ") as TOMMOROW ";
			try (Cursor cursor = tripContext.rawQuery2(query, null))
			{
				if ((cursor != null) && cursor.moveToFirst( ))
				{
					boolean hasTodays = d_2.getLong("TODAY", cursor) > 0;
					boolean hasTomorr = d_2.getLong("TOMMOROW", cursor) > 0;
					return hasTodays || hasTomorr;
				}
			}
		} catch (Exception ex)
		{

		}
		return false;
	}


	public static String buildNextDateQuery( int voyageMtripId, boolean pTomorrow )
	{
		// Always-true condition used when no positive voyage id is given, so rows of every voyage
		// are considered.
		String id           = " 1==1 ";
		// Seconds since the epoch, matching the unixepoch conversions in the SQL.
		long   todaysMillis = TimeUtils.currentEpochSeconds();
		if (voyageMtripId > 0)
		{
			id = SqlBuilder.buildIdFilter(voyageMtripId, " znotification.zvoyageid=");
		}
		// min with two arguments is SQLite's scalar minimum, so nextDate is the earlier of each
		// row's start and end validity. Rows with empty data are skipped.
		StringBuilder todaysNotificationSQL = new StringBuilder("select min(znotification.ZSTARTDATEVALIDITY,znotification.ZENDDATEVALIDITY) as nextDate    FROM  znotification  where ifnull(znotification.zdata,'')!=''  and  ");
		todaysNotificationSQL.append(id).append(" and  ");
		if (pTomorrow)
		{
			// Tomorrow mode requires two things. nextDate must lie after now. Its calendar day
			// must be later than that of the earliest currently valid, unfired geofence
			// notification, or later than today when no such notification exists.
			todaysNotificationSQL.append("  nextDate > ").append(todaysMillis).append(" and   date(nextDate ,'unixepoch') >   coalesce(   date(( select     min(znotification.ZSTARTDATEVALIDITY,znotification.ZENDDATEVALIDITY) as nextDateFirst   from znotification  where   znotification.ZFIRED = 0  and  ").append(id).append(" and znotification.ztype=  'geofence' and ifnull(znotification.zdata,'')!=''     and (  ").append(todaysMillis).append(" BETWEEN znotification.ZSTARTDATEVALIDITY AND znotification.ZENDDATEVALIDITY     )    group by nextDateFirst  order by    nextDateFirst   asc  limit 1  )  ,'unixepoch') ,date(abs(strftime('%s', datetime('now') ) ),'unixepoch')) ");
		}
		else
		{
			// Today mode requires today's date to fall within the row's validity dates, compared
			// by day rather than by second.
			todaysNotificationSQL.append(" ( date(").append(todaysMillis).append("  ,'unixepoch') BETWEEN  date(znotification.ZSTARTDATEVALIDITY ,'unixepoch') and date(znotification.ZENDDATEVALIDITY ,'unixepoch') ) ");
		}
		// Groups by calendar day in tomorrow mode and by exact datetime in today mode, then keeps
		// only the earliest nextDate.
		return SqlBuilder.buildQuery(todaysNotificationSQL.append(" group by   "), (pTomorrow) ? " date(nextDate ,'unixepoch') " : "datetime(nextDate ,'unixepoch')", " order by   nextDate  asc  limit 1 ");
	}


	public static NotificationItem notificationFromCursor( Cursor cursor )
	{
		NotificationItem notification = new NotificationItem();
		notification.sku = d_2.getString("znotification_zsku", cursor);
		notification.voyageMtripId = d_2.getInt("znotification_ZVOYAGEID",   cursor);
		notification.userMtripId = d_2.getInt("znotification_ZUSERID",     cursor);
		notification.message = d_2.getString("znotification_zmessage",  cursor);
		notification.data = d_2.getString("znotification_zdata", cursor);
		return notification;
	}


	/**
	 * sku is inserted verbatim inside in( ), so it must already be a comma-separated list of
	 * quoted SQL literals such as 'a','b'.
	 */
	public static void markFiredBySkus( String sku, TripDatabase tripContext )
	{
		// First deletes rows whose later validity bound has passed or whose voyage no longer
		// exists. Only the surviving rows then get ZFIRED set to 1.
		StringBuilder expired = new StringBuilder(" max(ZNOTIFICATION.ZSTARTDATEVALIDITY, ZNOTIFICATION.ZENDDATEVALIDITY) < ");
		expired.append(TimeUtils.currentEpochSeconds());
		expired.append(" or zvoyageid not in(select zvoyage.zidmtrip from zvoyage)");
		tripContext.deleteRowsWithArgs("ZNOTIFICATION", expired.toString(), null);
		ContentValues values = new ContentValues();
		values.put("ZFIRED", 1);
		tripContext.updateRows("znotification", " znotification.zsku in (" + sku + " ) ", values, null);
	}
}
