/*
 * Holds SQL select-list fragments of the form "TABLE.COLUMN as ALIAS" for the seven ZTI_ item
 * tables and the airline table, ready to be joined into a query's column list. Each ZTI_ alias is
 * "ZTI" plus the first three letters of the table's suffix, then "_" and the column, so
 * ZTI_MAINSCREENVISIT.ZDAYNUMBER becomes ZTIMAI_ZDAYNUMBER and a cursor reader looks the value up
 * by that name. The lower-case arrays group one column across every table that has it. The
 * upper-case arrays regroup the same fragments by table, keeping identical aliases.
 */
package app.db.projection;

/**
 * Declared abstract and holding nothing but static arrays, so it cannot be created with new; its
 * content is read statically.
 */
public abstract class ProjectionColumns {
    
    /**
     * One id fragment per table, seven in all, in the order accommodation, activity, cruise,
     * main-screen visit, service, transport, destination; dayNumberColumns, dayDestinationColumns
     * and dataColumns use a different order, so entries must not be paired across those arrays by
     * index.
     */
    public static final String[] idColumns = {
        "ZTI_ACCOMMODATION.ZID as ZTIACC_ZID",
        "ZTI_ACTIVITY.ZID as ZTIACT_ZID",
        "ZTI_CRUISE.ZID as ZTICRU_ZID",
        "ZTI_MAINSCREENVISIT.ZID as ZTIMAI_ZID",
        "ZTI_SERVICE.ZID as ZTISER_ZID",
        "ZTI_TRANSPORT.ZID as ZTITRA_ZID",
        "ZTI_DESTINATION.ZID as ZTIDES_ZID",
    };
    
    /**
     * Same seven tables in the same order as idColumns, so index i here and there name the same
     * table.
     */
    public static final String[] startDateColumns = {
        "ZTI_ACCOMMODATION.ZSTARTDATE as ZTIACC_ZSTARTDATE",
        "ZTI_ACTIVITY.ZSTARTDATE as ZTIACT_ZSTARTDATE",
        "ZTI_CRUISE.ZSTARTDATE as ZTICRU_ZSTARTDATE",
        "ZTI_MAINSCREENVISIT.ZSTARTDATE as ZTIMAI_ZSTARTDATE",
        "ZTI_SERVICE.ZSTARTDATE as ZTISER_ZSTARTDATE",
        "ZTI_TRANSPORT.ZSTARTDATE as ZTITRA_ZSTARTDATE",
        "ZTI_DESTINATION.ZSTARTDATE as ZTIDES_ZSTARTDATE",
    };
    
    /**
     * Mirrors startDateColumns entry for entry, with ZENDDATE in place of ZSTARTDATE.
     */
    public static final String[] endDateColumns = {
        "ZTI_ACCOMMODATION.ZENDDATE as ZTIACC_ZENDDATE",
        "ZTI_ACTIVITY.ZENDDATE as ZTIACT_ZENDDATE",
        "ZTI_CRUISE.ZENDDATE as ZTICRU_ZENDDATE",
        "ZTI_MAINSCREENVISIT.ZENDDATE as ZTIMAI_ZENDDATE",
        "ZTI_SERVICE.ZENDDATE as ZTISER_ZENDDATE",
        "ZTI_TRANSPORT.ZENDDATE as ZTITRA_ZENDDATE",
        "ZTI_DESTINATION.ZENDDATE as ZTIDES_ZENDDATE",
    };
    
    /**
     * Only the destination table has separate time columns; both entries also appear in
     * destinationColumns under the same aliases, so a select list that takes both arrays names
     * those aliases twice.
     */
    public static final String[] destinationTimeColumns = {
        "ZTI_DESTINATION.ZSTARTTIME as ZTIDES_ZSTARTTIME",
        "ZTI_DESTINATION.ZENDTIME as ZTIDES_ZENDTIME",
    };
    
    /**
     * Only cruise and destination carry a guide SKU; the destination entry also appears in
     * destinationColumns and so in DESTINATION_DETAILS.
     */
    public static final String[] guideSkuColumns = {
        "ZTI_CRUISE.ZGUIDESKU as ZTICRU_ZGUIDESKU",
        "ZTI_DESTINATION.ZGUIDESKU as ZTIDES_ZGUIDESKU",
    };
    
    /**
     * Cruise and destination are the two tables with a ZCRUISEID column, and each entry reappears
     * in its table's group, CRUISE or DESTINATION.
     */
    public static final String[] cruiseIdColumns = {
        "ZTI_CRUISE.ZCRUISEID as ZTICRU_ZCRUISEID",
        "ZTI_DESTINATION.ZCRUISEID as ZTIDES_ZCRUISEID",
    };
    
    /**
     * The departure-time flag here and the city columns of the next two arrays exist only on
     * cruise and transport, listed cruise first in each.
     */
    public static final String[] departureHasTimeColumns = {
        "ZTI_CRUISE.ZDEPARTURE_HAS_TIME as ZTICRU_ZDEPARTURE_HAS_TIME",
        "ZTI_TRANSPORT.ZDEPARTURE_HAS_TIME as ZTITRA_ZDEPARTURE_HAS_TIME",
    };
    
    public static final String[] departureCityColumns = {
        "ZTI_CRUISE.ZDEPARTURE_CITY as ZTICRU_ZDEPARTURE_CITY",
        "ZTI_TRANSPORT.ZDEPARTURE_CITY as ZTITRA_ZDEPARTURE_CITY",
    };
    
    public static final String[] arrivalCityColumns = {
        "ZTI_CRUISE.ZARRIVAL_CITY as ZTICRU_ZARRIVAL_CITY",
        "ZTI_TRANSPORT.ZARRIVAL_CITY as ZTITRA_ZARRIVAL_CITY",
    };
    
    /**
     * The _TZR date columns exist only on transport: this array and endDateTzrColumns each hold
     * one entry, and TRANSPORT lists both.
     */
    public static final String[] startDateTzrColumns = {
        "ZTI_TRANSPORT.ZSTARTDATE_TZR as ZTITRA_ZSTARTDATE_TZR",
    };
    
    public static final String[] endDateTzrColumns = {
        "ZTI_TRANSPORT.ZENDDATE_TZR as ZTITRA_ZENDDATE_TZR",
    };
    
    /**
     * From here the table order is alphabetical, destination before main-screen visit;
     * dayDestinationColumns and dataColumns follow it too, so index i matches across these three
     * arrays but not with idColumns.
     */
    public static final String[] dayNumberColumns = {
        "ZTI_ACCOMMODATION.ZDAYNUMBER as ZTIACC_ZDAYNUMBER",
        "ZTI_ACTIVITY.ZDAYNUMBER as ZTIACT_ZDAYNUMBER",
        "ZTI_CRUISE.ZDAYNUMBER as ZTICRU_ZDAYNUMBER",
        "ZTI_DESTINATION.ZDAYNUMBER as ZTIDES_ZDAYNUMBER",
        "ZTI_MAINSCREENVISIT.ZDAYNUMBER as ZTIMAI_ZDAYNUMBER",
        "ZTI_SERVICE.ZDAYNUMBER as ZTISER_ZDAYNUMBER",
        "ZTI_TRANSPORT.ZDAYNUMBER as ZTITRA_ZDAYNUMBER",
    };
    
    public static final String[] dayDestinationColumns = {
        "ZTI_ACCOMMODATION.ZDAYDESTINATION as ZTIACC_ZDAYDESTINATION",
        "ZTI_ACTIVITY.ZDAYDESTINATION as ZTIACT_ZDAYDESTINATION",
        "ZTI_CRUISE.ZDAYDESTINATION as ZTICRU_ZDAYDESTINATION",
        "ZTI_DESTINATION.ZDAYDESTINATION as ZTIDES_ZDAYDESTINATION",
        "ZTI_MAINSCREENVISIT.ZDAYDESTINATION as ZTIMAI_ZDAYDESTINATION",
        "ZTI_SERVICE.ZDAYDESTINATION as ZTISER_ZDAYDESTINATION",
        "ZTI_TRANSPORT.ZDAYDESTINATION as ZTITRA_ZDAYDESTINATION",
    };
    
    public static final String[] dataColumns = {
        "ZTI_ACCOMMODATION.ZDATA as ZTIACC_ZDATA",
        "ZTI_ACTIVITY.ZDATA as ZTIACT_ZDATA",
        "ZTI_CRUISE.ZDATA as ZTICRU_ZDATA",
        "ZTI_DESTINATION.ZDATA as ZTIDES_ZDATA",
        "ZTI_MAINSCREENVISIT.ZDATA as ZTIMAI_ZDATA",
        "ZTI_SERVICE.ZDATA as ZTISER_ZDATA",
        "ZTI_TRANSPORT.ZDATA as ZTITRA_ZDATA",
    };
    
    /**
     * Every entry comes from ZTI_DESTINATION; all but the last use the ZTIDES_ prefix, while
     * ZSHOWANCILLARYACCO is aliased ZDS_SHOWANCILLARYACCO, so a reader must ask for that name.
     * DESTINATION_DETAILS refers to this same array object, so a change here changes both.
     */
    public static final String[] destinationColumns = {
        "ZTI_DESTINATION.ZNAME as ZTIDES_ZNAME",
        "ZTI_DESTINATION.ZSTARTTIME as ZTIDES_ZSTARTTIME",
        "ZTI_DESTINATION.ZENDTIME as ZTIDES_ZENDTIME",
        "ZTI_DESTINATION.ZHASSAFETYSCORES as ZTIDES_ZHASSAFETYSCORES",
        "ZTI_DESTINATION.ZPICTUREURI as ZTIDES_ZPICTUREURI",
        "ZTI_DESTINATION.ZDOWNLOADSTATUS as ZTIDES_ZDOWNLOADSTATUS",
        "ZTI_DESTINATION.ZGUIDENAME as ZTIDES_ZGUIDENAME",
        "ZTI_DESTINATION.ZGUIDESKU as ZTIDES_ZGUIDESKU",
        "ZTI_DESTINATION.ZHASDOWNLOAD as ZTIDES_ZHASDOWNLOAD",
        "ZTI_DESTINATION.ZHASMAP as ZTIDES_ZHASMAP",
        "ZTI_DESTINATION.ZSHOWANCILLARYACCO as ZDS_SHOWANCILLARYACCO",
    };

    // ---- Column groups of the trip-items query (TravelUtils.queryTripItems), one a joined table,
    // under the aliases that the itinerary rows read. ----

    public static final String[] DESTINATION = {
        "ZTI_DESTINATION.ZID as ZTIDES_ZID",
        "ZTI_DESTINATION.ZSTARTDATE as ZTIDES_ZSTARTDATE",
        "ZTI_DESTINATION.ZENDDATE as ZTIDES_ZENDDATE",
        "ZTI_DESTINATION.ZDAYNUMBER as ZTIDES_ZDAYNUMBER",
        "ZTI_DESTINATION.ZDAYDESTINATION as ZTIDES_ZDAYDESTINATION",
        "ZTI_DESTINATION.ZDATA as ZTIDES_ZDATA",
        "ZTI_DESTINATION.ZCRUISEID as ZTIDES_ZCRUISEID",
    };

    /** The destination's guide, picture and download columns. */
    public static final String[] DESTINATION_DETAILS = destinationColumns;

    /**
     * The six columns all seven item tables share (id, start and end date, day number, day
     * destination, data), followed by the transport entries of departureHasTimeColumns,
     * departureCityColumns, arrivalCityColumns and the two _TZR arrays.
     */
    public static final String[] TRANSPORT = {
        "ZTI_TRANSPORT.ZID as ZTITRA_ZID",
        "ZTI_TRANSPORT.ZSTARTDATE as ZTITRA_ZSTARTDATE",
        "ZTI_TRANSPORT.ZENDDATE as ZTITRA_ZENDDATE",
        "ZTI_TRANSPORT.ZDAYNUMBER as ZTITRA_ZDAYNUMBER",
        "ZTI_TRANSPORT.ZDAYDESTINATION as ZTITRA_ZDAYDESTINATION",
        "ZTI_TRANSPORT.ZDATA as ZTITRA_ZDATA",
        "ZTI_TRANSPORT.ZDEPARTURE_HAS_TIME as ZTITRA_ZDEPARTURE_HAS_TIME",
        "ZTI_TRANSPORT.ZDEPARTURE_CITY as ZTITRA_ZDEPARTURE_CITY",
        "ZTI_TRANSPORT.ZARRIVAL_CITY as ZTITRA_ZARRIVAL_CITY",
        "ZTI_TRANSPORT.ZSTARTDATE_TZR as ZTITRA_ZSTARTDATE_TZR",
        "ZTI_TRANSPORT.ZENDDATE_TZR as ZTITRA_ZENDDATE_TZR",
    };

    /** The flight's type, check-in and connection columns. */
    public static final String[] TRANSPORT_DETAILS = {
        "ZTI_TRANSPORT.ZTRANSPORT_TYPE as ZTITRA_ZTRANSPORT_TYPE",
        "ZTI_TRANSPORT.ZHASCHECKING as ZTITRA_ZHASCHECKING",
        "ZTI_TRANSPORT.ZNEXT_FLIGHT_ID as ZTITRA_ZNEXT_FLIGHT_ID",
        "ZTI_TRANSPORT.ZPREV_FLIGHT_ID as ZTITRA_ZPREV_FLIGHT_ID",
        "ZTI_TRANSPORT.ZTO_LAYOVER_REMAINING_TIME as ZTITRA_ZTO_LAYOVER_REMAINING_TIME",
        "ZTI_TRANSPORT.ZFROM_LAYOVER as ZTITRA_ZFROM_LAYOVER",
        "ZTI_TRANSPORT.ZTO_LAYOVER as ZTITRA_ZTO_LAYOVER",
    };

    /**
     * Only the six shared columns, since the service table appears in none of the type-specific
     * arrays.
     */
    public static final String[] SERVICE = {
        "ZTI_SERVICE.ZID as ZTISER_ZID",
        "ZTI_SERVICE.ZSTARTDATE as ZTISER_ZSTARTDATE",
        "ZTI_SERVICE.ZENDDATE as ZTISER_ZENDDATE",
        "ZTI_SERVICE.ZDAYNUMBER as ZTISER_ZDAYNUMBER",
        "ZTI_SERVICE.ZDAYDESTINATION as ZTISER_ZDAYDESTINATION",
        "ZTI_SERVICE.ZDATA as ZTISER_ZDATA",
    };

    /** A service row reads nothing beyond its SERVICE columns. */
    public static final String[] SERVICE_DETAILS = {};

    /**
     * The six shared columns plus the cruise entries of guideSkuColumns, cruiseIdColumns and the
     * three departure and arrival arrays.
     */
    public static final String[] CRUISE = {
        "ZTI_CRUISE.ZID as ZTICRU_ZID",
        "ZTI_CRUISE.ZSTARTDATE as ZTICRU_ZSTARTDATE",
        "ZTI_CRUISE.ZENDDATE as ZTICRU_ZENDDATE",
        "ZTI_CRUISE.ZDAYNUMBER as ZTICRU_ZDAYNUMBER",
        "ZTI_CRUISE.ZDAYDESTINATION as ZTICRU_ZDAYDESTINATION",
        "ZTI_CRUISE.ZDATA as ZTICRU_ZDATA",
        "ZTI_CRUISE.ZGUIDESKU as ZTICRU_ZGUIDESKU",
        "ZTI_CRUISE.ZCRUISEID as ZTICRU_ZCRUISEID",
        "ZTI_CRUISE.ZDEPARTURE_HAS_TIME as ZTICRU_ZDEPARTURE_HAS_TIME",
        "ZTI_CRUISE.ZDEPARTURE_CITY as ZTICRU_ZDEPARTURE_CITY",
        "ZTI_CRUISE.ZARRIVAL_CITY as ZTICRU_ZARRIVAL_CITY",
    };

    /**
     * Only the six shared columns, like SERVICE.
     */
    public static final String[] MAIN_SCREEN_VISIT = {
        "ZTI_MAINSCREENVISIT.ZID as ZTIMAI_ZID",
        "ZTI_MAINSCREENVISIT.ZSTARTDATE as ZTIMAI_ZSTARTDATE",
        "ZTI_MAINSCREENVISIT.ZENDDATE as ZTIMAI_ZENDDATE",
        "ZTI_MAINSCREENVISIT.ZDAYNUMBER as ZTIMAI_ZDAYNUMBER",
        "ZTI_MAINSCREENVISIT.ZDAYDESTINATION as ZTIMAI_ZDAYDESTINATION",
        "ZTI_MAINSCREENVISIT.ZDATA as ZTIMAI_ZDATA",
    };

    /**
     * The six shared activity columns; the accommodation columns that activity rows also need come
     * from ACTIVITY_DETAILS.
     */
    public static final String[] ACTIVITY = {
        "ZTI_ACTIVITY.ZID as ZTIACT_ZID",
        "ZTI_ACTIVITY.ZSTARTDATE as ZTIACT_ZSTARTDATE",
        "ZTI_ACTIVITY.ZENDDATE as ZTIACT_ZENDDATE",
        "ZTI_ACTIVITY.ZDAYNUMBER as ZTIACT_ZDAYNUMBER",
        "ZTI_ACTIVITY.ZDAYDESTINATION as ZTIACT_ZDAYDESTINATION",
        "ZTI_ACTIVITY.ZDATA as ZTIACT_ZDATA",
    };

    /**
     * The dated columns of the accommodation relation, which the activity rows (Activity2) show;
     * its id and address come from the query's own accommodation group.
     */
    public static final String[] ACTIVITY_DETAILS = {
        "ZTI_ACCOMMODATION.ZSTARTDATE as ZTIACC_ZSTARTDATE",
        "ZTI_ACCOMMODATION.ZENDDATE as ZTIACC_ZENDDATE",
        "ZTI_ACCOMMODATION.ZDAYNUMBER as ZTIACC_ZDAYNUMBER",
        "ZTI_ACCOMMODATION.ZDAYDESTINATION as ZTIACC_ZDAYDESTINATION",
        "ZTI_ACCOMMODATION.ZDATA as ZTIACC_ZDATA",
    };

    /** Nothing on the row reads ztrip's own columns: the query joins it for its visit test. */
    public static final String[] TRIP = {};

    /**
     * The only fragment outside the ZTI_ tables; its alias drops the Z of the column name, giving
     * ZAIR_URL rather than ZAIR_ZURL.
     */
    public static final String[] AIRLINE_COMPANY = {
        "ZAIRLINECOMPANY.ZURL as ZAIR_URL",
    };

    /**
     * The query joins no airport or user table: the airports of a flight are read from its ZDATA
     * JSON. These groups select nothing.
     */
    public static final String[] DEPARTURE_AIRPORT = {};

    public static final String[] ARRIVAL_AIRPORT = {};

    public static final String[] USER_INFO = {};
    
}
