/*
 * Models one opening-hours rule of a point of interest and loads such rules from the
 * ZOPERATIONHOURS table. queryOperationHours builds the SQL, optionally filtered to a date range
 * and joined to translations in the user's language. getOperationHours walks the cursor, and
 * fromCursor turns each row into an instance. hasOpenHours runs a smaller query that only checks
 * for an 'open' row. compareTo orders rules by free-text state, open state, dates and open-day
 * count, using isOpenState and countOpenDays.
 */
package app.poi3;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import com.bumptech.glide.d_2;
import schedule.DayRangeType;
import timeutil.TimeUtils;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;

public final class OperationHours extends d_2 implements Comparable
{
	/**
	 * Day flags read from the table. countOpenDays adds them, so the count is right only when each
	 * flag is 0 or 1.
	 */
	public int             sunday;
	public int             saturday;
	public int             thursday;
	public int             friday;
	public int             monday;
	public int             tuesday;
	public int             wednesday;
	public int             endTimeHour;
	public int             endTimeMin;
	public int             startTimeHour;
	public int             startTimeMin;
	/**
	 * Set in fromCursor: 1 for "open", 2 for "free_text", 0 for any other state string.
	 */
	public int             stateValue;
	/**
	 * Translated name, filled by the query only for free_text rows and empty otherwise.
	 */
	public String          freeText;
	/**
	 * The date fields stay null when the stored epoch seconds are zero or negative.
	 */
	public OffsetDateTime  onDate;
	public OffsetDateTime  endDate;
	public OffsetDateTime  startDate;
	public DayRangeType rangeType;


	/**
	 * Get all OperationHours of current Poi.
	 *
	 * @param poiMtripId   of current poi
	 * @param formDate     the starting date
	 * @param toDate       the ending date
	 * @param tripDatabase the {@link BaseDao} a db instance
	 * @return all {@link OperationHours} for poi within the date range
	 */
	public static ArrayList<OperationHours> getOperationHours( final int poiMtripId, final OffsetDateTime formDate, final OffsetDateTime toDate, final BaseDao tripDatabase )
	{
		ArrayList<OperationHours> operationHoursList = new ArrayList<>( );
		// Ids below 1 return an empty list without querying.
		if(poiMtripId < 1) return operationHoursList;

		// Any failure ends reading and returns the rows collected so far. Try-with-resources
		// closes the cursor either way.
		try (Cursor cursor = queryOperationHours(poiMtripId, formDate, toDate, tripDatabase))
		{
			while( ( cursor != null ) && cursor.moveToNext( ) )
			{
				operationHoursList.add(fromCursor(cursor));
			}
		}
		catch( Throwable th )
		{

		}
		return operationHoursList;
	}


	/**
	 * Returns an open cursor that the caller must close. getOperationHours does this through
	 * try-with-resources.
	 */
	public static Cursor queryOperationHours( int poiMtripId, OffsetDateTime formDate, OffsetDateTime toDate, BaseDao tripDatabase )
	{
		String rangeWhere = "";
		String languageCode = UserPrefs.getLanguageCode(tripDatabase.appContext);
		// Without both bounds, no range filter is added and every rule of the poi is returned.
		if( formDate != null && toDate != null )
		{
			// Both bounds are cut to midnight of their own day in their own offset, so rangeMax is
			// the start of toDate's day, not its end.
			long rangeMin = TimeUtils.toEpochSeconds(formDate.with(LocalTime.MIN));
			long rangeMax = TimeUtils.toEpochSeconds(toDate.with(LocalTime.MIN));

			// A rule is kept in any of four cases. It is all_year. Its period overlaps the range,
			// starting by rangeMax and ending at or after rangeMin. It has no zidmtrip. Or its
			// single onDate lies inside the range.
			StringBuilder rangeClause = new StringBuilder( " AND ( (ZOPERATIONHOURS.zrangetype = 'all_year' ) OR ((ZOPERATIONHOURS.zstartDate <= " );
			rangeClause.append( rangeMax );
			rangeClause.append( " AND ZOPERATIONHOURS.zendDate >= " );
			rangeClause.append( rangeMin );
			rangeClause.append( ")) OR ifnull( ZOPERATIONHOURS.zidmtrip , '') = '' OR (ZOPERATIONHOURS.zondate between " );
			rangeClause.append( rangeMin );
			rangeClause.append( " AND " );
			rangeClause.append( rangeMax );
			rangeClause.append( ")) " );
			rangeWhere = rangeClause.toString( );
		}
		String
				language
				= " left join ZTRANSLATION OPERATIONHOURTRANSLATION ON OPERATIONHOURTRANSLATION.ZMODELTYPE='operation_hour' AND OPERATIONHOURTRANSLATION.zlanguage= " + BaseDao.quote(languageCode) + " AND ZOPERATIONHOURS.zidmtrip=OPERATIONHOURTRANSLATION.ZMODELID ";
		// Rows come ordered all_year first, then for_period, then any other range type.
		// H_FREE_TEXT takes the translated name only for free_text rows.
		String selectOperationHours = "SELECT ZOPERATIONHOURS.ZIDMTRIP as ZOPERATIONHOURS_ZIDMTRIP, ZOPERATIONHOURS.ZMONDAY as ZOPERATIONHOURS_ZMONDAY, ZOPERATIONHOURS.ZTUESDAY as ZOPERATIONHOURS_ZTUESDAY, ZOPERATIONHOURS.ZWEDNESDAY as ZOPERATIONHOURS_ZWEDNESDAY, ZOPERATIONHOURS.ZTHURSDAY as ZOPERATIONHOURS_ZTHURSDAY, ZOPERATIONHOURS.ZFRIDAY as ZOPERATIONHOURS_ZFRIDAY, ZOPERATIONHOURS.ZSATURDAY as ZOPERATIONHOURS_ZSATURDAY, ZOPERATIONHOURS.ZSUNDAY as ZOPERATIONHOURS_ZSUNDAY, ZOPERATIONHOURS.ZSTARTTIMEHOUR as ZOPERATIONHOURS_ZSTARTTIMEHOUR, ZOPERATIONHOURS.ZSTARTTIMEMIN as ZOPERATIONHOURS_ZSTARTTIMEMIN, ZOPERATIONHOURS.ZENDTIMEHOUR as ZOPERATIONHOURS_ZENDTIMEHOUR, ZOPERATIONHOURS.ZENDTIMEMIN as ZOPERATIONHOURS_ZENDTIMEMIN, ZOPERATIONHOURS.ZSTATE as ZOPERATIONHOURS_ZSTATE, ZOPERATIONHOURS.ZRANGETYPE as ZOPERATIONHOURS_ZRANGETYPE, ZOPERATIONHOURS.ZONDATE as ZOPERATIONHOURS_ZONDATE, ZOPERATIONHOURS.ZENDDATE as ZOPERATIONHOURS_ZENDDATE, ZOPERATIONHOURS.ZSTARTDATE as ZOPERATIONHOURS_ZSTARTDATE, CASE WHEN ZOPERATIONHOURS.zstate='free_text' THEN OperationHourTRANSLATION.zname ELSE '' END AS H_FREE_TEXT  FROM ZOPERATIONHOURS  left join zguide ON zguide.zisselected=1 " + language + " WHERE  ZPOI= " + poiMtripId + rangeWhere + " order by CASE WHEN zrangetype = 'for_period' THEN 1 ELSE CASE WHEN zrangetype='all_year' THEN 0 ELSE 2 END END ";
		return tripDatabase.rawQuery2(selectOperationHours, null);
	}


	/**
	 * @param cursor row of {@link OperationHours}
	 * @return the first {@link OperationHours} from cursor
	 */
	public static OperationHours fromCursor( Cursor cursor )
	{
		OperationHours operationHours = new OperationHours();
		// These -1 defaults are overwritten by the cursor reads below.
		operationHours.startTimeHour = -1;
		operationHours.endTimeHour = -1;
		operationHours.stateValue = -1;
		operationHours.monday = d_2.getInt("ZOPERATIONHOURS_ZMONDAY", cursor);
		operationHours.tuesday = d_2.getInt("ZOPERATIONHOURS_ZTUESDAY", cursor);
		operationHours.wednesday = d_2.getInt("ZOPERATIONHOURS_ZWEDNESDAY", cursor);
		operationHours.thursday = d_2.getInt("ZOPERATIONHOURS_ZTHURSDAY", cursor);
		operationHours.friday = d_2.getInt("ZOPERATIONHOURS_ZFRIDAY", cursor);
		operationHours.saturday = d_2.getInt("ZOPERATIONHOURS_ZSATURDAY", cursor);
		operationHours.sunday = d_2.getInt("ZOPERATIONHOURS_ZSUNDAY", cursor);
		operationHours.startTimeHour = d_2.getIntNullAsMinusOne("ZOPERATIONHOURS_ZSTARTTIMEHOUR", cursor);
		operationHours.startTimeMin = d_2.getIntNullAsMinusOne("ZOPERATIONHOURS_ZSTARTTIMEMIN", cursor);
		operationHours.endTimeHour = d_2.getIntNullAsMinusOne("ZOPERATIONHOURS_ZENDTIMEHOUR", cursor);
		operationHours.endTimeMin = d_2.getIntNullAsMinusOne("ZOPERATIONHOURS_ZENDTIMEMIN", cursor);
		String stateString = d_2.getString("ZOPERATIONHOURS_ZSTATE", cursor);
		// Compared ignoring case, so "OPEN" also gives 1.
		operationHours.stateValue = stateString.equalsIgnoreCase("open") ? 1 : stateString.equalsIgnoreCase("free_text") ? 2 : 0;
		operationHours.freeText = d_2.getString("H_FREE_TEXT",cursor);
		String rangeTypeName = d_2.getString("ZOPERATIONHOURS_ZRANGETYPE",cursor);
		// A null range type column leaves rangeType null.
		if( rangeTypeName != null)
		{
			operationHours.rangeType = DayRangeType.valueOfName(rangeTypeName);
		}
		long onDateEpoch = d_2.getLong("ZOPERATIONHOURS_ZONDATE", cursor);
		if(onDateEpoch > 0)
		{
			operationHours.onDate = TimeUtils.fromEpochSeconds(onDateEpoch,null);
		}
		long startDateEpoch = d_2.getLong("ZOPERATIONHOURS_ZSTARTDATE", cursor);
		if(startDateEpoch > 0)
		{
			operationHours.startDate = TimeUtils.fromEpochSeconds(startDateEpoch,null);
		}
		long endDateEpoch = d_2.getLong("ZOPERATIONHOURS_ZENDDATE", cursor);
		if(endDateEpoch > 0)
		{
			operationHours.endDate = TimeUtils.fromEpochSeconds(endDateEpoch,null);
		}

		return operationHours;
	}


	/**
	 * @param poiMtripId   needed to query Hours from DB
	 * @param tripDatabase instance {@link BaseDao}
	 * @return whether the poi has an open {@link OperationHours} entry
	 */
	public static boolean hasOpenHours( final int poiMtripId, final BaseDao tripDatabase )
	{
		// Ids below 1 answer false without querying, and any query error also gives false.
		if( poiMtripId < 1 ) return false;
		try
		{

			String language = UserPrefs.getLanguageCode(tripDatabase.appContext);
			String
					languageQuery
					= " left join ZTRANSLATION OPERATIONHOURTRANSLATION ON OPERATIONHOURTRANSLATION.ZMODELTYPE='operation_hour' AND OPERATIONHOURTRANSLATION.zlanguage= " + BaseDao.quote(language) + " AND ZOPERATIONHOURS.zidmtrip=OPERATIONHOURTRANSLATION.ZMODELID ";
			String selectOperationHours = "SELECT  ZOPERATIONHOURS.zidmtrip  FROM  ZOPERATIONHOURS  left join zguide ON zguide.zisselected=1 " + languageQuery + " WHERE  ZPOI= " + poiMtripId + " AND ZOPERATIONHOURS.zstate = 'open'  limit 1 ";
			try (Cursor cursor = tripDatabase.rawQuery2(selectOperationHours, null))
			{
				// True only when a row exists and its zidmtrip is positive.
				return( cursor != null ) && cursor.moveToFirst( ) && ( cursor.getInt(0) > 0 );
			}
		}
		catch( Throwable exception )
		{

		}
		return false;
	}


	/**
	 * A negative result means this rule sorts first. A null other sorts after this one, and
	 * free_text rules sort after all others. Two rules that are both open, or both not open,
	 * compare by dates and then by open-day count. Otherwise the open rule comes first.
	 */
	@Override
	public final int compareTo( Object o )
	{
		OperationHours other = (OperationHours) o;
		if( other == null ) return -1;
		else if( ( other.stateValue == 2 ) && ( this.stateValue != 2 ) ) return -1;
		else if( ( other.stateValue != 2 ) && ( this.stateValue == 2 ) ) return 1;
		else if( ( other.isOpenState( ) && isOpenState( ) ) || ( !other.isOpenState( ) && !isOpenState( ) ) )
		{
			// With a startDate, this rule is compared with the other's endDate, and it sorts after
			// any rule that has no endDate.
			if( startDate != null )
			{
				return ( other.endDate != null ) ? startDate.compareTo(other.endDate) : 1;
			}
			else if( onDate == null )
			{
				// An undated rule sorts before any rule that has an endDate or onDate. Two undated
				// rules compare by open days, so Mon–Fri (5) comes before all week (7).
				if( ( other.endDate != null ) || ( other.onDate != null ) ) return -1;
				return Integer.compare(countOpenDays( ), other.countOpenDays( ));
			}
			else if( other.onDate != null ) return onDate.compareTo(other.onDate);
			else return 1;
		}
		else if( other.isOpenState( ) ) return 1;
		/*other its closed*/
		else if( isOpenState( ) ) return -1;
		else return 0;
	}


	/**
	 * @return how many days open
	 */
	public final int countOpenDays( )
	{
		// A rule open Monday to Friday gives 1+1+1+1+1+0+0 = 5.
		return this.monday + this.tuesday + this.wednesday + this.thursday + this.friday + this.sunday + this.saturday;
	}


	public final boolean isOpenState( )
	{
		return this.stateValue == 1;
	}


	@Override
	public final String toString( )
	{
		// freeText goes last, wrapped in single quotes.
		return SqlBuilder.buildQuery(new StringBuilder("ZOperationsHours{sunday=").append(this.sunday).append(", saturday=").append(this.saturday).append(", thursday=").append(this.thursday).append(", friday=").append(this.friday).append(", monday=").append(this.monday).append(", tuesday=").append(this.tuesday).append(", wednesday=").append(this.wednesday).append(", startTimeHour=").append(this.startTimeHour).append(", endTimeHour=").append(this.endTimeHour).append(", startTimeMin=").append(this.startTimeMin).append(", endTimeMin=").append(this.endTimeMin).append(", onDate=").append(this.onDate).append(", endDate=").append(this.endDate).append(", startDate=").append(this.startDate).append(", stateStringValue=").append(this.stateValue).append(", rangeType=").append(this.rangeType).append(", freeText='"), this.freeText, "'}");
	}
}
