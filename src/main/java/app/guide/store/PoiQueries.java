/*
 * Builds the SQL text that the guide screens use to read points of interest from SQLite: column
 * lists with result aliases, ORDER BY clauses and a few ready queries run through BaseDao. The
 * column arrays are fixed when the class loads. They mix plain columns with expressions made by
 * the static helpers below, so any query using an array must join the tables under the aliases
 * that array names. queryGuidePois ties these together: it builds the joins and the WHERE text
 * from a caller filter and an optional search, appends the clause from sortOrder, and adds a
 * distance column through withDistance when the location is usable. Cursors returned here are left
 * open for the caller to close.
 */
package app.guide.store;


import app.tasks.SqlBuilder;

import format.MiscUtils;

import app.travel.helpers.TripHelpers;

import util.AppUtils;

/**
 * The helper methods called by the field initializers below read no static field of this class, so
 * the fields can call them whatever their declaration order. A helper changed to read a field
 * declared later would see null while the class loads.
 */
public abstract class PoiQueries {

    /**
     * Bare column names with no table prefix or alias, unlike the select lists below.
     */
    public static final String[] SORT_COLUMN_NAMES = new String[] { "ZRATE", "ZSYMBOL", "ZLONGNAME",
            "ZNAME", "ZIDMTRIP" };
    /**
     * Select list for POI rows whose picture comes from ZPICTURE or, when that is NULL, from
     * DEFAULT_ZPICTURE. The query must join both under those names, as well as ZCATEGORY,
     * CATEGORYTRANSLATION, CITYAREA, CITYAREATRANSLATION, POITRANSLATION, ZSUBJECT and
     * ZSUBJECTCONFITEM. The symbol and colour columns treat an empty category value like NULL: a
     * category with ZSYMBOL '' falls back to the subject's symbol, while a non-empty one is kept.
     */
    public static final String[] POI_LIST_COLUMNS = {
            "distinct (ZPOI.Z_PK) as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(coalesceName("ZPICTURE.zimagefilename", "DEFAULT_ZPICTURE.zimagefilename"), " AS ZA_ZPICTURE"),
            SqlBuilder.concat(coalesceName("ZPICTURE.zidmtrip", "DEFAULT_ZPICTURE.zidmtrip"), " AS ZA_ZPICTURE_IDMTRIP"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
            "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            cityAreaNameColumn(),
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES", "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED as ZA_ZFEATURED",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE"
    };
    /**
     * Description columns keyed by ZDESCRIPTION.rowid, SQLite's implicit row key, rather than a
     * Z_PK column. The ZDESCRIPTION_ prefix on every alias lets them sit beside POI columns in one
     * row.
     */
    public static final String[] DESCRIPTION_COLUMNS = {
            "ZDESCRIPTION.rowid as ZDESCRIPTION_PK",
            "ZDESCRIPTION.ZARTICLE as ZDESCRIPTION_ZARTICLE",
            "ZDESCRIPTION.ZPOI as ZDESCRIPTION_ZPOI",
            "ZDESCRIPTION.ZLANGUAGE as ZDESCRIPTION_ZLANGUAGE",
            "ZDESCRIPTION.ZTEXTHTML as ZDESCRIPTION_ZTEXTHTML",
            "ZDESCRIPTION.ZSUBJECT as ZDESCRIPTION_ZSUBJECT",
            "ZDESCRIPTION.ZEXTERNALLINK as ZDESCRIPTION_ZEXTERNALLINK"
    };
    /**
     * Slim list for nearby rows, with no picture, translated POI name or subject columns. Besides
     * ZPOI, the query needs only ZCATEGORY and CATEGORYTRANSLATION, for the category name.
     */
    public static final String[] POI_NEARBY_COLUMNS = {
            " distinct ZPOI.Z_PK as _id",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZDURATION as ZA_ZDURATION",
            categoryNameColumn(),
            "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP", "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZCITY as ZA_ZCITY"
    };
    /**
     * Detail list for one POI that also reads its visit (ZVISIT), its description (ZDESCRIPTION)
     * and its city area under the alias CITYAREA. It takes the raw ZPOI.ZNAME and ZCATEGORY.ZNAME
     * rather than the translated forms the list columns use.
     */
    public static final String[] POI_DETAIL_COLUMNS = {
            "ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZISPRIVATE as ZA_ZISPRIVATE",
            "ZPOI.ZMANUALLYDELETEDFROMTRIP as ZA_ZMANUALLYDELETEDFROMTRIP",
            "ZPOI.ZALREADYSUGGESTED as ZA_ZALREADYSUGGESTED",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZNAME as ZA_ZNAME",
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
            "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
            "ZPOI.ZSTREET as ZA_ZSTREET",
            "ZPOI.ZHOUSENO as ZA_ZHOUSE_NUMBER",
            "ZCATEGORY.ZNAME as ZCATEGORY_ZNAME",
            "CITYAREA.ZNAME as ZCITYAREA_ZNAME",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZPOI.ZPHONE as ZA_ZPHONE",
            "ZPOI.ZCITY as ZA_ZCITY",
            "ZPOI.ZADDRESS as ZA_ZADDRESS",
            "ZPOI.ZHOMEPAGE as ZA_ZHOMEPAGE",
            "ZPOI.ZZIP as ZA_ZZIP",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "CITYAREA.ZPARENTREGION as ZCITYAREA_ZCITY",
            "ZPOI.ZEMAIL as ZA_ZEMAIL",
            "ZVISIT.Z_PK as ZVISIT_Z_PK",
            "ZVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER",
            "ZVISIT.zperiodType as ZVISIT_ZPERIODTYPE",
            "ZVISIT.ZORDERINPERIOD as ZVISIT_ZORDERINPERIOD",
            "ZPOI.Z_PK as _id",
            "ZPOI.ZIDSHARE as ZA_ZIDSHARE",
            "ZPOI.ZIDLOCAL as ZA_ZIDLOCAL",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZDESCRIPTION.ZTEXTHTML as ZDESCRIPTION_ZTEXTHTML",
            "ZPOI.ZCREATEDAT as ZA_ZCREATEDAT",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR"
    };

    /**
     * Subject-level columns plus the translated subject name from subjectTranslationColumn, so the
     * query must join SUBJECTTRANSLATION and ZSUBJECTCONFITEM. concatColumns appends that extra
     * column after the six fixed ones.
     */
    public static final String[] SUBJECT_POI_COLUMNS = concatColumns(new String[] {
            "ZSubject.zidmtrip as ZSUBJECT_ZIDMTRIP",
            "ZSubject.ZCOLOR as ZA_MAINCOLOR",
            "ZSubject.ZSYMBOL as ZSYMBOL",
            "ZSubject.ZTYPE as ZSUBJECT_ZTYPE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE"
    }, subjectTranslationColumn());
    /**
     * Same as SUBJECT_POI_COLUMNS with the subject id appended once more at the end, so the row
     * carries ZSUBJECT_ZIDMTRIP twice; concatColumns keeps duplicates as given.
     */
    public static final String[] SUBJECT_POI_COLUMNS_ALT = concatColumns(new String[] {
            "ZSubject.zidmtrip as ZSUBJECT_ZIDMTRIP",
            "ZSubject.ZCOLOR as ZA_MAINCOLOR",
            "ZSubject.ZSYMBOL as ZSYMBOL",
            "ZSubject.ZTYPE as ZSUBJECT_ZTYPE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE"
    }, subjectTranslationColumn(), "ZSubject.zidmtrip as ZSUBJECT_ZIDMTRIP");
    /**
     * Visit rows joined to their POI: the visit's day, part of day, order and creator, plus the
     * POI's identifiers, duration and coordinates. The category name needs ZCATEGORY and
     * CATEGORYTRANSLATION joined.
     */
    public static final String[] VISIT_COLUMNS = {
            "ZVISIT.Z_PK as ZVISIT_Z_PK",
            "ZVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER",
            "ZVISIT.zperiodType as ZVISIT_ZPERIODTYPE",
            "ZVISIT.ZORDERINPERIOD as ZVISIT_ZORDERINPERIOD",
            "ZVISIT.ZCREATORID as ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL",
            "ZPOI.Z_PK as _id",
            "ZPOI.ZIDSHARE as ZA_ZIDSHARE",
            "ZPOI.ZIDLOCAL as ZA_ZIDLOCAL",
            "ZPOI.ZDURATION as ZA_ZDURATION",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            "ZPOI.ZCITY as ZA_ZCITY"
    };
    /**
     * Trip columns aliased to their bare names. The start and end dates from ZTI_TRIPROLE_RELATION
     * get ZTI_T_ROLE_ aliases so they don't clash with the trip's own ZSTARTDATE and ZENDDATE.
     */
    public static final String[] TRIP_COLUMNS = {
            "ZTRIP.Z_PK as Z_PK",
            "ZTRIP.ZCURRENTDAYNUMBER as ZCURRENTDAYNUMBER",
            "ZTRIP.ZSTARTDATE as ZSTARTDATE",
            "ZTRIP.ZENDDATE as ZENDDATE",
            "ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE",
            "ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE",
            "ZTRIP.ZNAME as ZNAME",
            "ZTRIP.ZISMAIN as ZISMAIN",
            "ZTRIP.ZWEBPAGE as ZWEBPAGE",
            "ZTRIP.ZUPDATEDAT as ZUPDATEDAT",
            "ZTRIP.ZSHAREDAT as ZSHAREDAT",
            "ZTRIP.ZCREATEDAT as ZCREATEDAT",
            "ZTRIP.ZCURRENTPERIOD" + " as ZCURRENTPERIOD",
            "ZTRIP.ZIDSHARE as ZIDSHARE",
            "ZTRIP.ZISTEMPLATE as ZISTEMPLATE",
            " ZTRIP.ZISACTIVE as ZISACTIVE",
            "ZTRIP.ZDURATION as ZDURATION",
            "ZTRIP.ZIDLOCAL as ZIDLOCAL",
            "ZTRIP.ZGUIDE as ZGUIDE"
    };

    /**
     * Only the identifier columns of a POI: the row key as _id, plus the ZIDMTRIP, ZIDSHARE and
     * ZIDLOCAL ids.
     */
    public static final String[] POI_ID_COLUMNS = {
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZIDSHARE as ZA_ZIDSHARE",
            "ZPOI.Z_PK as _id", "ZPOI.ZIDLOCAL as ZA_ZIDLOCAL"};
    /**
     * Like POI_LIST_COLUMNS, but the picture comes from BaseDao.pictureImageSubquery, the SKU
     * comes from a table joined as CITY, and ZSHOW_RATING replaces ZSHOW_PICTURE.
     * ZA_ZPICTURE_IDMTRIP still reads zpicture, so a zpicture join is needed as well.
     */
    public static final String[] POI_SORT_BASE_COLUMNS = {
            " distinct ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA", "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            cityAreaNameColumn(),
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "CITY.ZSKU AS ZCITY_ZSKU",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING"
    };


    /**
     * POI columns for a row driven by a visit, with the visit's start time, reservation code and
     * room type. Needs ZVISIT, ZSUBJECT, ZCATEGORY, CATEGORYTRANSLATION, POITRANSLATION and
     * zpicture joined.
     */
    public static final String[] VISIT_POI_COLUMNS = {
            "ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZRATING as ZA_ZRATING",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            categoryNameColumn(),
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            " ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZSUBJECT as ZA_ZSUBJECT",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            "ZVISIT.ZSTART_TIME as ZVISIT_ZSTART_TIME",
            "ZVISIT.ZRESERVATION_CODE as ZVISIT_ZRESERVATION_CODE",
            "ZVISIT.ZTYPE_OF_ROOM as ZVISIT_ZTYPE_OF_ROOM",
            "ZVISIT.Z_PK as ZVISIT_Z_PK",
            "ZVISIT.ZCREATORID as ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL"
    };


    /**
     * Visit-ordered POI rows that also tell whether the visit's period is the accommodation one.
     * That needs ZPERIODTYPE joined next to ZVISIT, ZSUBJECT, CITYAREA, zpicture, ZSUBJECTCONFITEM
     * and the translation tables.
     */
    public static final String[] POI_ALIAS_COLUMNS = {
            " ZPOI.Z_PK AS _id",
            SqlBuilder.concat(" zpoi.".concat("ZIDMTRIP"), " as ZA_ZIDMTRIP"),
            SqlBuilder.concat(" zpoi.".concat("ZRATING"), " as ZA_ZRATING"),
            SqlBuilder.concat(" zpoi.".concat("ZLATITUDE"), " as ZA_ZLATITUDE"),
            SqlBuilder.concat(" zpoi.".concat("ZLONGITUDE"), " as ZA_ZLONGITUDE"),
            SqlBuilder.concat(" zpoi.".concat("ZSUBJECT"), " as ZA_ZSUBJECT"),
            SqlBuilder.concat(" zpoi.".concat("ZCATEGORY"), " as ZA_ZCATEGORY_ZIDMTRIP"),
            SqlBuilder.concat(" zpoi.".concat("ZMUNICIPALITY"), " as ZA_ZMUNICIPALITY"),
            SqlBuilder.concat(" zpoi.".concat("ZIDSHARE"), " as ZA_ZIDSHARE"),
            SqlBuilder.concat(coalesceNameWithDefault("POITRANSLATION.ZNAME", "ZPOI.ZNAME", "''"), " as ZA_ZNAME"),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            categoryNameColumn(),
            "ZPERIODTYPE.ZISACCOMMODATION AS ZPERIODTYPE_ZISACCOMMODATION",
            " ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP",
            cityAreaNameColumn(),
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            "ZVISIT.ZORDERINPERIOD as ZVISIT_ZORDERINPERIOD",
            "zvisit.ZPERIODTYPE AS ZVISIT_ZPERIODTYPE",
            "ZVISIT.ZSTART_TIME as ZVISIT_ZSTART_TIME",
            "ZVISIT.Z_PK as ZVISIT_Z_PK",
            " ZVISIT.ZCREATORID as ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING"
    };
    /**
     * Takes the file name straight from a joined zpicture row instead of the picture subquery.
     * ZA_ZPICTURE therefore holds whatever that join matched, and is NULL when an outer join finds
     * no picture row.
     */
    public static final String[] PICTURE_POI_COLUMNS = {
            "ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZRATING as ZA_ZRATING",
            poiNameColumn(),
            " zpicture.zimagefilename as ZA_ZPICTURE",
            categoryNameColumn(),
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZSUBJECT as ZA_ZSUBJECT",
            "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZVISIT.ZORDERINPERIOD as ZVISIT_ZORDERINPERIOD",
            "ZVISIT.zperiodType as ZVISIT_ZPERIODTYPE"
    };
    /**
     * Full list used by queryGuidePois. Its two CASE columns read the visit join. ZA_ZUSEDINTRIP
     * is 1 whenever a ZTI_VISIT_RELATION row matched. ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD is 1
     * only when, in addition, the visit's day number and period type equal the trip's current
     * ones. Example: a visit on day 2, period 3 gives 1 and 1 while ztrip is on day 2, period 3,
     * and 1 and 0 once it moves to day 3. A NULL on either side of a comparison makes it false,
     * giving 0.
     */
    public static final String[] POI_FULL_COLUMNS = {
            " distinct ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA", "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "CITY.ZSKU AS ZCITY_ZSKU",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED as ZA_ZFEATURED",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            cityAreaNameColumn(),
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            " case when ZTI_VISIT_RELATION.rowid not null  and zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER and zvisit.zperiodType=ztrip.ZCURRENTPERIOD  then 1 else 0 end as ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD",
            "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL",
            "ZVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER",
            "ZVISIT.ZPERIODTYPE as ZVISIT_ZPERIODTYPE",
            " case when ZTI_VISIT_RELATION.rowid not null  then 1 else 0 end as ZA_ZUSEDINTRIP"
    };

    /**
     * Same as POI_FULL_COLUMNS but without the ZVISIT_ZDAYNUMBER and ZVISIT_ZPERIODTYPE columns.
     * Its CASE column still compares those values, so ZVISIT and ztrip must still be joined.
     * ZA_ZCATEGORY_ZIDMTRIP is read from the joined ZCATEGORY row rather than from ZPOI.ZCATEGORY,
     * so it is NULL when no category row matched.
     */
    public static final String[] POI_FULL_COLUMNS_2 = {
            " distinct ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA", "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "CITY.ZSKU AS ZCITY_ZSKU",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED as ZA_ZFEATURED",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            cityAreaNameColumn(),
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            " case when ZTI_VISIT_RELATION.rowid not null  and zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER and zvisit.zperiodType=ztrip.ZCURRENTPERIOD  then 1 else 0 end as ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD",
            "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL",
            " case when ZTI_VISIT_RELATION.rowid not null  then 1 else 0 end as ZA_ZUSEDINTRIP"
    };

    /**
     * A positive ZPOI.ZPICTURE yields a fixed marker string rather than a file name. Otherwise the
     * column holds the file name of one zpicture row tied to the POI by all three ids (ZIDMTRIP,
     * ZIDSHARE and ZIDLOCAL), or NULL when none matches. When ZPOI.ZPICTURE is set, only NULL
     * versus not-NULL carries meaning.
     */
    public static final String[] POI_PICTURE_COLUMNS = {
            "ZPOI.Z_PK AS _id",
            " ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP",
            "case when ZPOI.ZPICTURE>0 then 'dummy_for_has_picture' else ( select zpicture.zimagefilename  from zpicture  where  ZPOI.ZIDMTRIP = zpicture.ZPOI AND ZPOI.ZIDSHARE = zpicture.ZPOIIDSHARE  AND zpoi.zidlocal=zpicture.zpoiidlocal  limit 1)  end AS ZA_ZPICTURE",
            "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE"
    };
    /**
     * Holds the same entries in the same order as POI_FULL_COLUMNS_2. The two arrays are separate,
     * so a change to one does not reach the other.
     */
    public static final String[] POI_DISTINCT_COLUMNS = {
            " distinct ZPOI.Z_PK as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA", "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "CITY.ZSKU AS ZCITY_ZSKU",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED as ZA_ZFEATURED",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            cityAreaNameColumn(),
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            " case when ZTI_VISIT_RELATION.rowid not null  and zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER and zvisit.zperiodType=ztrip.ZCURRENTPERIOD  then 1 else 0 end as ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD",
            "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID",
            "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
            "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL",
            " case when ZTI_VISIT_RELATION.rowid not null  then 1 else 0 end as ZA_ZUSEDINTRIP"
    };


    /**
     * Adds zpoipricecategory.zprice as ZA_ZPRICECAT, one value per joined price row. DISTINCT
     * applies to the whole row, not only to _id, so a POI with several price rows can still appear
     * once per distinct price.
     */
    public static final String[] PRICE_POI_COLUMNS = {
            "distinct (ZPOI.Z_PK) as _id",
            "zpoipricecategory.zprice as ZA_ZPRICECAT",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED as ZA_ZFEATURED",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP"
    };
    /**
     * Carries ZIDSHARE, and takes the picture file name straight from zpicture. The trailing comma
     * after the last entry is legal in a Java array initializer and adds no element.
     */
    public static final String[] POI_SHARE_COLUMNS = {
            "distinct (ZPOI.Z_PK) as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZIDSHARE as ZA_ZIDSHARE",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            "zpicture.zimagefilename" + " as ZA_ZPICTURE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP",
            "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            "ZPOI.ZFEATURED as ZA_ZFEATURED",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
    };
    /**
     * min(zpoipricecategory.zprice) is an aggregate. A query using this list needs a GROUP BY,
     * such as one on ZPOI.Z_PK, to get one row per POI with its lowest price; without one, SQLite
     * folds all matching rows into a single row.
     */
    public static final String[] POI_CITY_COLUMNS = {
            "distinct (ZPOI.Z_PK) as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
            "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            cityAreaNameColumn(),
            "CITY.ZSKU as ZCITY_ZSKU",
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "min(zpoipricecategory.zprice) as ZA_ZPRICECAT",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP"
    };

    /**
     * Like POI_CITY_COLUMNS but without the price aggregate, so it needs no GROUP BY. The category
     * id here comes from ZPOI.ZCATEGORY.
     */
    public static final String[] POI_CITY_COLUMNS_2 = {
            "distinct (ZPOI.Z_PK) as _id",
            "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
            "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
            "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
            "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
            "ZPOI.ZRATING as ZA_ZRATING",
            "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
            poiNameColumn(),
            SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"),
            "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
            "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
            categoryNameColumn(),
            cityAreaNameColumn(),
            "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
            "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
            "CITY.ZSKU AS ZCITY_ZSKU",
            "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
            "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
            " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
            " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR)" + " AS " + "ZA_MAINCOLOR",
            "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
            "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP"
    };

    /**
     * Journal entries, each with the name and picture of its linked POI. _id is taken from
     * ZIDLOCAL, and a second ZIDLOCAL column with the same alias follows later. When the entry has
     * no subject, the symbol falls back to '!' for picture entries and to 'Y' for any other type.
     */
    public static final String[] JOURNAL_COLUMNS = {
            "distinct(" + "ZJOURNALENTRY.ZIDLOCAL" + ") as " + "_id",
            "ZJOURNALENTRY.rowid as _ROWID",
            "ZJOURNALENTRY.zcreatedat as ZTRIPJOURNALENTRY_ZCREATEDAT",
            "ZJOURNALENTRY.ZTYPE as ZTRIPJOURNALENTRY_ZTYPE",
            " ZJOURNALENTRY.ZIMAGEFILENAME " + " as ZTRIPJOURNALENTRY_ZIMAGEFILENAME",
            " ZJOURNALENTRY.ZVIDEOFILENAME " + " as ZTRIPJOURNALENTRY_ZVIDEOFILENAME",
            " zpicture.zimagefilename " + " as ZTRIPJOURNALENTRY_ZIMAGEPOIFILENAME",
            " zpicture.zidmtrip as ZTRIPJOURNALENTRY_ZIMAGEIMTRIP",
            " ZJOURNALENTRY.ZTEXT as ZTRIPJOURNALENTRY_ZTEXT",
            SqlBuilder.concat(coalesceName("POITRANSLATION.ZNAME", "ZPOI.zname"), "ZTRIPJOURNALENTRY_ZPOINAME"),
            "ZJOURNALENTRY.ZPOIIDMTRIP as ZTRIPJOURNALENTRY_ZPOIIDMTRIP",
            "ZJOURNALENTRY.ZIDSHARE as ZTRIPJOURNALENTRY_ZIDSHARE",
            "ZJOURNALENTRY.ZJOURNALIDSHARE as ZJOURNAL_ZIDSHARE",
            "ZJOURNALENTRY.ZJOURNALIDLOCAL as ZJOURNAL_IDLOCAL",
            "ZJOURNALENTRY.ZLATITUDE as ZTRIPJOURNALENTRY_ZLATITUDE",
            "ZJOURNALENTRY.ZLONGITUDE as ZTRIPJOURNALENTRY_ZLONGITUDE",
            "ZJOURNALENTRY.ZSHAREDAT as ZTRIPJOURNALENTRY_ZSHAREDAT",
            "ZJOURNALENTRY.ZUPDATEDAT as ZTRIPJOURNALENTRY_ZUPDATEDAT",
            "ZJOURNALENTRY.ZPOIIDLOCAL as ZTRIPJOURNALENTRY_ZPOIIDLOCAL",
            "ZSUBJECT.ZIDMTRIP as ZTRIPJOURNALENTRY_ZSUBJECTIDMTRIP",
            "ZJOURNALENTRY.ZIDLOCAL as " + "_id",
            "ZJOURNALENTRY.ZPOIIDSHARE as ZTRIPJOURNALENTRY_ZPOIIDSHARE",
            "ZJOURNALENTRY.ZDATE as ZTRIPJOURNALENTRY_ZDATE",
            "ZJOURNALENTRY.ZTIME as ZTRIPJOURNALENTRY_ZTIME",
            "ZJOURNALENTRY.ZURL as ZTRIPJOURNALENTRY_ZURL",
            "ZJOURNALENTRY.ZCREATORNAME as ZTRIPJOURNALENTRY_ZCREATORNAME",
            "ZJOURNALENTRY.ZCREATORID as ZTRIPJOURNALENTRY_ZCREATORID",
            "ZJOURNALENTRY.ZISSYNC as ZTRIPJOURNALENTRY_ZISSYNC",
            "ZPOI.Z_PK as ZPOI_PK",
            "  coalesce(zsubject.zsymbol,  CASE WHEN ZJOURNALENTRY.ZTYPE = 'picture' THEN '!' else  'Y' end  )   as ZTRIPJOURNALENTRY_ZSBJSMB",
            "zsubject.zcolor as ZTRIPJOURNALENTRY_ZSBJMC",
    };

    /**
     * Only ZA_ZIDMTRIP carries an alias; the other entries are plain table.column references.
     */
    public static final String[] PICTURE_COLUMN_NAMES = new String[] { "zpicture.zimagefilename",
            "ZPOI.ZHOMEPAGE", "ZPOI.zname", "zpicture.zidmtrip", " ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP",
            "ZSUBJECT.ZNAME" };

    /**
     * Minimal rows for search results: id, localized name, subject type, city area name, and the
     * same has-picture expression as POI_PICTURE_COLUMNS.
     */
    public static final String[] POI_SEARCH_COLUMNS = new String[] {
            " distinct ZPOI.Z_PK as _id",
            " ZPOI.ZIDMTRIP AS " + "ZA_ZIDMTRIP",
            poiNameColumn(),
            "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
            cityAreaNameColumn(),
            "case when ZPOI.ZPICTURE>0 then 'dummy_for_has_picture' else ( select zpicture.zimagefilename  from zpicture  where  ZPOI.ZIDMTRIP = zpicture.ZPOI AND ZPOI.ZIDSHARE = zpicture.ZPOIIDSHARE  AND zpoi.zidlocal=zpicture.zpoiidlocal  limit 1)  end AS ZA_ZPICTURE"
    };

    /**
     * Featured POIs first, then popularity rank in the direction String.format puts in for %s,
     * then the localized name; orderByForSort fills %s with " desc ". localizedPoiName puts no %
     * into these constants, so formatting changes only the %s.
     */
    public static final String ORDER_BY_FEATURED_POPULARITY = SqlBuilder.concat3(" order by " + "ZPOI.ZFEATURED" + " desc, ZPOI.ZPOPULARITYRANK %s , ", localizedPoiName(), " COLLATE NOCASE asc ");
    /**
     * Rows whose latitude and longitude are both 0 or NULL sort last. %s takes either the distance
     * term followed by a comma or an empty string, and the localized name breaks ties. Example: a
     * POI with ZLATITUDE NULL and ZLONGITUDE 0 gets 0 from the CASE and goes after every located
     * POI.
     */
    public static final String ORDER_BY_LOCATION = SqlBuilder.concat3(" order by  case when ifnull(ZPOI.ZLATITUDE,0)=0 and ifnull(ZPOI.ZLONGITUDE,0)=0  then 0 else 1 end desc, %s ", localizedPoiName(), " COLLATE NOCASE ");
    /**
     * Case-insensitive name order only. It has no %s, so it is returned as it is, not formatted.
     */
    public static final String ORDER_BY_NAME = SqlBuilder.concat3(" order by ", localizedPoiName(), " COLLATE NOCASE ");
    /**
     * Price range in the direction given for %s, then name; unlike the popularity order, featured
     * POIs are not put first.
     */
    public static final String ORDER_BY_PRICE = SqlBuilder.concat3(" order by " + "ZPOI.ZPRICERANGE" + " %s , ", localizedPoiName(), " COLLATE NOCASE asc ");
    /**
     * Featured first, then name. It has no placeholder and is returned directly.
     */
    public static final String ORDER_BY_FEATURED_NAME = SqlBuilder.concat3(" order by " + "ZPOI.ZFEATURED" + " desc, ", localizedPoiName(), " COLLATE NOCASE ");

    /**
     * Returns selectColumns itself, not a copy, when TripHelpers rejects the coordinates.
     * Otherwise it returns a new array one entry longer, whose last entry is the distance
     * expression aliased ZA_ZDISTANCE. Because that expression is a cosine, a larger ZA_ZDISTANCE
     * means a nearer POI.
     */
    public static String[] withDistance(double centerLatitude, double centerLongitude, String[] selectColumns) {
        if (!TripHelpers.isValidCoordinate(centerLatitude, centerLongitude)) {
            return selectColumns;
        }
        // Copying keeps the shared static arrays, such as POI_FULL_COLUMNS, from ever being
        // changed by a call.
        final int length = selectColumns.length;
        String[] result = new String[length + 1];
        System.arraycopy(selectColumns, 0, result, 0, length);
        result[length] = SqlBuilder.concat(distanceExpression(centerLatitude, centerLongitude), " as ZA_ZDISTANCE");
        return result;
    }

    /**
     * Copies both arrays into one new array, selectColumns first. Duplicates are kept:
     * SUBJECT_POI_COLUMNS_ALT gets 6 + 2 = 8 entries with the subject id twice. With no varargs
     * the result is a plain copy of selectColumns, and a null array throws NullPointerException at
     * .length.
     */
    public static String[] concatColumns(String[] selectColumns, String... columns) {
        String[] result = new String[selectColumns.length + columns.length];
        System.arraycopy(selectColumns, 0, result, 0, selectColumns.length);
        System.arraycopy(columns, 0, result, selectColumns.length, columns.length);
        return result;
    }

    // Cosine of the angular distance to each POI, built from its precomputed sin/cos columns
    public static String distanceExpression(double centerLatitude, double centerLongitude) {
        // Sine and cosine of the centre are taken once in Java, so SQLite only multiplies and adds
        // them against each POI's ZSINLAT, ZCOSLAT, ZCOSLON and ZSINLON. The terms follow sin
        // lat1·sin lat2 + cos lat1·cos lat2·(cos lon1·cos lon2 + sin lon1·sin lon2), where the
        // bracket equals cos(lon1 − lon2). Example: a POI exactly at the centre gives sin² +
        // cos²·1 = 1, the largest possible value.
        final double cosLatitude = Math.cos(Math.toRadians(centerLatitude));
        final double sinLatitude = Math.sin(Math.toRadians(centerLatitude));
        final double cosLongitude = Math.cos(Math.toRadians(centerLongitude));
        final double sinLongitude = Math.sin(Math.toRadians(centerLongitude));
        // StringBuilder.append(double) writes Double.toString text, which uses exponent form such
        // as 1.0E-4 for very small values; SQLite reads that form as a number.
        return com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder("(").append(sinLatitude)
                .append("*ZPOI.ZSINLAT+").append(cosLatitude).append("*ZPOI.ZCOSLAT*(").append(cosLongitude)
                .append("*ZPOI.ZCOSLON+"), sinLongitude, "*ZPOI.ZSINLON))");
    }

    /** Joins the columns of every group in order, each group as joinColumns joins one. */
    public static String joinColumns(String[][] groups) {
        // Skips null and empty groups, and writes a comma only before a group that follows text
        // already written. So {{"a","b"}, {}, null, {"c"}} gives "a,b,c" with no doubled comma.
        final StringBuilder joined = new StringBuilder();
        for (String[] group : groups) {
            if (group == null || group.length == 0) {
                continue;
            }
            // Checking the builder's length, rather than the loop index, keeps a skipped first
            // group from leaving a leading comma.
            if (joined.length() > 0) {
                joined.append(",");
            }
            joined.append(joinColumns(group));
        }
        return joined.toString();
    }

    /**
     * Puts commas only between entries: {"a","b","c"} gives "a,b,c", and an empty array gives "".
     * StringBuilder.append writes a null entry as the text null.
     */
    public static String joinColumns(String[] columns) {
        final StringBuilder joined = new StringBuilder();
        final int size = columns.length;
        for (int i = 0; i < size; i++) {
            joined.append(columns[i]);
            if (i != size - 1) {
                joined.append(",");
            }
        }
        return joined.toString();
    }

    /**
     * Unlike the grouped joinColumns, it neither skips empty arrays nor accepts null ones. Every
     * array but the last adds a comma after itself, so {{"a"}, {}, {"b"}} gives "a,,b", and a null
     * array throws NullPointerException at columns.length.
     */
    public static String joinAllColumns(String[]... arrays) {
        final StringBuilder joined = new StringBuilder();
        final int arrayCount = arrays.length;
        for (int i = 0; i < arrayCount; i++) {
            final String[] columns = arrays[i];
            final int columnCount = columns.length;
            for (int j = 0; j < columnCount; j++) {
                joined.append(columns[j]);
                if (j != columnCount - 1) {
                    joined.append(",");
                }
            }
            if (i != arrayCount - 1) {
                joined.append(",");
            }
        }
        return joined.toString();
    }

    /** The first of the three expressions that is not NULL. */
    public static String fallbackExpression(String first, String second, String third) {
        // The arguments are pasted in as SQL text, so string literals must come already quoted.
        // The padding spaces let callers concatenate the result without adding separators.
        return " coalesce( " + first + ", " + second + ", " + third + " ) ";
    }

    /**
     * Appends '' as the last fallback, so the result is never NULL: a POI with no translation row
     * and a NULL ZNAME yields '', which sorts before any real name. Both arguments are pasted in
     * as SQL text and may be whole expressions, as the NULLIF from localizedPoiName shows.
     */
    public static String coalesceName(String columnOne, String columnTwo) {
        return MiscUtils.concat5("   coalesce( ", columnOne, ",", columnTwo, ", '')");
    }

    /** Whether the period type of this id is an accommodation period. */
    public static boolean isAccommodationPeriodType(int periodTypeId, BaseDao db) {
        // The id is bound as a ? parameter instead of being pasted into the SQL. LIMIT 1 reads at
        // most one row even if several period types share the id.
        try (android.database.Cursor cursor = db.rawQuery2(" SELECT ZPERIODTYPE.ZISACCOMMODATION FROM ZPERIODTYPE WHERE ZPERIODTYPE.ZIDMTRIP = ? LIMIT 1",
                new String[]{String.valueOf(periodTypeId)})) {
            // False when rawQuery2 gives null, when no period type has this id, or when the flag
            // is anything but 1. try-with-resources closes the cursor on every path and skips
            // close when the cursor is null.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    /**
     * The parts of a day (ZPERIODTYPE) of the selected guide, in the guide's order, that a visit of
     * a POI can be put in: every period that is not the accommodation one.
     */
    public static java.util.ArrayList queryPeriodTypesForTrip(int poiId, BaseDao db) {
        // A raw ArrayList of app.poi.PoiChoice objects with id and name set. It stays empty when
        // the cursor is null or when every row is an accommodation period.
        java.util.ArrayList choices = new java.util.ArrayList();
        try (android.database.Cursor cursor = app.cosmos.util.PeriodTypeQueries.queryPeriodTypes(db)) {
            while (cursor != null && cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a
                // column. PeriodTypeQueries.queryPeriodTypes must therefore select
                // ZPERIODTYPE_ZISACCOMMODATION, ZPERIODTYPE_ZIDMTRIP and ZPERIODTYPE_ZNAME.
                if (cursor.getInt(cursor.getColumnIndexOrThrow("ZPERIODTYPE_ZISACCOMMODATION")) == 1) {
                    continue;
                }
                app.poi.PoiChoice choice = new app.poi.PoiChoice();
                choice.id = cursor.getInt(cursor.getColumnIndexOrThrow("ZPERIODTYPE_ZIDMTRIP"));
                choice.name = cursor.getString(cursor.getColumnIndexOrThrow("ZPERIODTYPE_ZNAME"));
                choices.add(choice);
            }
        }
        return choices;
    }

    /**
     * The subjects of the selected guide that have at least one active, shown POI in its cities,
     * in the guide's subject order, with ZSUBJECT_ZIDMTRIP, ZA_MAINCOLOR and ZSYMBOL.
     */
    public static android.database.Cursor querySubjectsWithPoi(BaseDao db) {
        // The LEFT JOINs act as inner joins here, because the WHERE clause tests zguide and
        // zsubject columns, which are NULL on unmatched rows. The correlated subquery returns the
        // key of one qualifying POI, or NULL when there is none. NULL > 0 is not true, so a
        // subject with no active, visible POI in a city of the guide drops out. Subjects of type
        // 'advertising' or 'free_text' are excluded. No arguments are bound.
        return db.rawQuery2("SELECT zsubject.zidmtrip AS ZSUBJECT_ZIDMTRIP, zsubject.ZCOLOR AS ZA_MAINCOLOR, zsubject.ZSYMBOL AS ZSYMBOL"
                + " FROM zguide LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.ZSUBJECTCONF = zguide.ZSUBJECTCONF"
                + " LEFT JOIN zsubject ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject"
                + " WHERE zguide.zisselected = 1 AND zsubject.zisactive = 1 AND zsubject.ztype != 'advertising' AND zsubject.ztype != 'free_text'"
                + " AND (SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZCITY CITYGUIDE ON CITYGUIDE.zguide = zguide.zidmtrip"
                + " WHERE ZPOI.zcity = CITYGUIDE.zidmtrip AND ZPOI.zisactive = 1 AND ZPOI.ZHIDDEN = 0 AND ZPOI.zsubject = zsubject.zidmtrip LIMIT 1) > 0"
                + " ORDER BY ZSUBJECTCONFITEM.ZPOSITION asc", null);
    }

    /**
     * Gives exactly what coalesceName gives for the same arguments.
     */
    public static String coalesceName2(String columnOne, String columnTwo) {
        return coalesceName(columnOne, columnTwo);
    }

    public static String coalesceNameWithDefault(String columnOne, String columnTwo, String defaultValue) {
        return SqlBuilder.appendAndBuild(com.google.android.gms.internal.firebase_auth_api.a_2.u("   coalesce( ", columnOne, ",", columnTwo, ","), defaultValue,
                ", '')");
    }

    /** The visit of a row, for queries that join ZVISIT. */
    public static String visitColumn() {
        return "ZVISIT.Z_PK AS ZVISIT_Z_PK";
    }

    public static String categoryNameColumn() {
        // The test reads the untranslated ZCATEGORY.zname, so a category named 'Not classified'
        // shows '' in every language. Other categories show their translation, else their own
        // name, else ''. With no category row the test is NULL, so the ELSE branch yields ''.
        // Needs ZCATEGORY and CATEGORYTRANSLATION joined.
        return SqlBuilder.concat3("case when ZCATEGORY.zname = 'Not classified' then '' else (", coalesceName("CATEGORYTRANSLATION.zname", "ZCATEGORY.zname"), ") end as ZCATEGORY_ZNAME");
    }

    public static String cityAreaNameColumn() {
        final String source = " CITYAREA.ZNAME ";
        // Here an empty translation wins over CITYAREA.ZNAME, because only localizedPoiName wraps
        // its translation in NULLIF. Needs CITYAREA and CITYAREATRANSLATION joined under those
        // names.
        return SqlBuilder.concat(coalesceName("CITYAREATRANSLATION.zname", source), " as " + "ZCITYAREA_ZNAME");
    }

    /**
     * The non-ascending sort clauses order by the ZA_ZNAME alias, so any select list paired with
     * them must include this column.
     */
    public static String poiNameColumn() {
        return SqlBuilder.concat(localizedPoiName(), " as ZA_ZNAME");
    }

    public static String localizedPoiName() {
        // NULLIF turns an empty translation into NULL so the POI's own name is used: a translation
        // of '' with ZNAME 'Museum' gives 'Museum'. The ascending ORDER BY constants repeat this
        // whole expression rather than using the ZA_ZNAME alias.
        return coalesceName("NULLIF(POITRANSLATION.ZNAME,'')", "ZPOI.ZNAME");
    }

    /**
     * This method handles only the "distance" key, matched ignoring case. Every other key goes to
     * orderByForSort, which ignores the coordinates and appendDistance.
     */
    public static String sortOrder(String sortKey, double latitude, double longitude, boolean appendDistance, String municipality, boolean ascending) {
        if ("distance".equalsIgnoreCase(sortKey)) {
            // The distance term is used only when the caller asks for it and TripHelpers accepts
            // the coordinates. sortOrderNoLocation passes false, so its distance sort orders only
            // by having coordinates and then by name.
            final boolean useDistance = appendDistance && TripHelpers.isValidCoordinate(latitude, longitude);
            if (ascending) {
                // Fills the %s in ORDER_BY_LOCATION with the distance expression followed by "
                // desc ,". Sorting the cosine in descending order puts the nearest POI first:
                // cosines 0.99 and 0.95 place the 0.99 POI ahead. With no distance the %s becomes
                // "", leaving located POIs first and then the localized name.
                return String.format(ORDER_BY_LOCATION, useDistance ? SqlBuilder.concat(distanceExpression(latitude, longitude), " desc ,") : "").concat(" ");
            }
            // The same clause written out in full, except that ties are broken on the ZA_ZNAME
            // alias instead of the full localized-name expression.
            return (" order by  case when ifnull(ZPOI.ZLATITUDE,0)=0 and ifnull(ZPOI.ZLONGITUDE,0)=0  then 0 else 1 end desc, " + (useDistance ? SqlBuilder.concat(distanceExpression(latitude, longitude), " desc ,") : "") + " " + "ZA_ZNAME COLLATE NOCASE  ").concat(" ");
        }
        return orderByForSort(sortKey, municipality, ascending);
    }

    /**
     * Keys are matched ignoring case. A null or unknown key falls through to the
     * featured-then-popularity default at the end, since equalsIgnoreCase(null) returns false.
     * ascending never flips a direction here: it only chooses the localized-name expression or the
     * ZA_ZNAME alias as the name tie-breaker, and some keys ignore it.
     */
    public static String orderByForSort(String sortKey, String municipality, boolean ascending) {
        // Ignores ascending and municipality. Sorts by city area name, then featured first, then
        // POI name, preferring translations each time. These coalesce calls have no '' fallback,
        // unlike coalesceName.
        if ("cityArea.name".equalsIgnoreCase(sortKey)) {
            return " order by  coalesce( CITYAREATRANSLATION.ZNAME ,  CITYAREA.zname ) COLLATE NOCASE  asc ,ZPOI.ZFEATURED desc, coalesce( POITRANSLATION.ZNAME ,  ZPOI.zname )  COLLATE NOCASE  asc ";
        }
        // The municipality argument is only the fallback text for POIs whose ZMUNICIPALITY is
        // NULL, and ascending is ignored. queryGuidePois passes the localized "Others" string, so
        // POIs without a municipality sort where that word falls.
        if ("municipality".equalsIgnoreCase(sortKey)) {
            // The value is embedded in a SQL string literal, so quotes are doubled
            return SqlBuilder.concat3(" order by coalesce( ZPOI.ZMUNICIPALITY ,'", AppUtils.nonNullOr(municipality, "").replace("'", "''"), "') COLLATE NOCASE asc ");
        }
        // "name" and "subject.name" produce the same clause.
        if ("name".equalsIgnoreCase(sortKey)) {
            return ascending ? ORDER_BY_FEATURED_NAME : (" order by ZPOI.ZFEATURED desc, ZA_ZNAME COLLATE NOCASE ");
        }
        // Both branches sort featured first and popularity rank descending; they differ only in
        // the name tie-breaker.
        if ("popularityRank".equalsIgnoreCase(sortKey)) {
            return ascending ? String.format(ORDER_BY_FEATURED_POPULARITY, " desc ") : " order by ZPOI.ZFEATURED desc, ZPOI.ZPOPULARITYRANK  desc  , ZA_ZNAME COLLATE NOCASE asc ";
        }
        // Price is descending in both branches, and neither branch puts featured POIs first.
        if ("price".equalsIgnoreCase(sortKey)) {
            return ascending ? String.format(ORDER_BY_PRICE, " desc ") : " order by ZPOI.ZPRICERANGE  desc  , ZA_ZNAME COLLATE NOCASE asc ";
        }
        if ("subject.name".equalsIgnoreCase(sortKey)) {
            return ascending ? ORDER_BY_FEATURED_NAME : (" order by ZPOI.ZFEATURED desc, ZA_ZNAME COLLATE NOCASE ");
        }
        // "trip_dates" and "ac_date" both sort by name alone; no date column is read.
        if ("trip_dates".equalsIgnoreCase(sortKey)) {
            return ascending ? ORDER_BY_NAME : (" order by ZA_ZNAME COLLATE NOCASE ");
        }
        if ("ac_date".equalsIgnoreCase(sortKey)) {
            return ascending ? ORDER_BY_NAME : (" order by ZA_ZNAME COLLATE NOCASE ");
        }
        // The default matches the "popularityRank" branch exactly.
        return ascending ? String.format(ORDER_BY_FEATURED_POPULARITY, " desc ") : " order by ZPOI.ZFEATURED desc, ZPOI.ZPOPULARITYRANK  desc  , ZA_ZNAME COLLATE NOCASE asc ";
    }

    public static String sortOrderNoLocation(String sortKey, String municipality, boolean ascending) {
        // The -500 coordinates lie outside the latitude range of -90 to 90, and appendDistance is
        // false, so no distance term can enter the clause, even for the "distance" key.
        return sortOrder(sortKey, -500.0, -500.0, false, municipality, ascending);
    }

    public static String subjectTranslationColumn() {
        // Needs SUBJECTTRANSLATION and ZSUBJECT joined; the '' fallback from coalesceName keeps
        // ZSUBJECT_TRANSLATION from ever being NULL.
        return SqlBuilder.concat(coalesceName("SUBJECTTRANSLATION.ZNAME", "ZSUBJECT.ZNAME"), " as ZSUBJECT_TRANSLATION");
    }

    /** The shown name of the POI with this primary key (its translation, else its name) as the only column. */
    public static android.database.Cursor queryPoiTitle(int poiPk, BaseDao dao) {
        // The single column has no alias, so callers read it at index 0. The translation join uses
        // the language UserPrefs gives for the app context. An empty translation falls back to
        // ZPOI.ZNAME through localizedPoiName, and a key with no POI gives an empty cursor.
        return dao.rawQuery2("SELECT " + localizedPoiName() + " FROM ZPOI "
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", app.locale.UserPrefs.getLanguageCode(dao.appContext))
                + " WHERE ZPOI.Z_PK=?", new String[]{String.valueOf(poiPk)});
    }

    /**
     * The active, shown POIs of the selected guide that carry the tag (ZMODELTAG), one row per POI
     * with the POI_FULL_COLUMNS and, when the location is known, its distance. A search text
     * narrows them by name; ascending picks the name tie-breaker of the sort, as in sortOrder.
     */
    public static android.database.Cursor queryPoisByTag(int tagId, String sortKey, String searchText, boolean ascending, android.location.Location location, BaseDao dao) {
        // The tag link must match the POI on both ZIDSHARE and ZIDMTRIP and have model type 'poi'.
        String tagJoin = " JOIN ZMODELTAG ON ZMODELTAG.ZMODELIDSHARE=zpoi.zidshare AND ZMODELTAG.zmodelid=zpoi.zidmtrip AND ZMODELTAG.zmodeltype='poi' ";
        // The tag id is bound to the only ? in the filter; the filter's leading AND attaches it to
        // the WHERE text that queryGuidePois builds.
        return queryGuidePois(tagJoin, " AND ZMODELTAG.ztag=? ", new String[]{String.valueOf(tagId)}, sortKey, searchText, ascending, location, dao);
    }

    /** The POIs of the tag as queryPoisByTag lists them; geofencedOnly keeps the geofenced spots (subject 900011). */
    public static android.database.Cursor queryPointsOfInterest(int tagId, android.location.Location location, String searchText, String sortKey, BaseDao dao, boolean geofencedOnly) {
        String tagJoin = " JOIN ZMODELTAG ON ZMODELTAG.ZMODELIDSHARE=zpoi.zidshare AND ZMODELTAG.zmodelid=zpoi.zidmtrip AND ZMODELTAG.zmodeltype='poi' ";
        // Always passes ascending as true. The geofence condition, when asked for, goes before the
        // tag condition, so the single bound value still lines up with the only ?.
        return queryGuidePois(tagJoin, (geofencedOnly ? " AND ZPOI.ZGEOFENCE_POSITION>0 " : "") + " AND ZMODELTAG.ztag=? ", new String[]{String.valueOf(tagId)}, sortKey, searchText, true, location, dao);
    }

    /** The active, shown POIs of one subject of the selected guide, listed as queryPoisByTag lists them. */
    public static android.database.Cursor queryPoisBySubject(int subjectId, String sortKey, String searchText, boolean ascending, android.location.Location location, BaseDao dao) {
        // No bound values are passed, so the text from BaseDao.subjectFilter must carry no ?
        // placeholder.
        return queryGuidePois("", BaseDao.subjectFilter(subjectId, "zsubject.zidmtrip"), new String[0], sortKey, searchText, ascending, location, dao);
    }

    /**
     * The active, shown POIs of the selected guide that pass the filter (SQL starting with " AND ",
     * its values in filterArgs), with extraJoin after the usual joins; listed as queryPoisByTag lists
     * them.
     */
    public static android.database.Cursor queryGuidePois(String extraJoin, String filter, String[] filterArgs, String sortKey, String searchText, boolean ascending, android.location.Location location, BaseDao dao) {
        // The language selects the translation rows for categories, city areas and POI names.
        String languageCode = app.locale.UserPrefs.getLanguageCode(dao.appContext);
        // Without a location the coordinates are outside any valid range, so no distance is used.
        double latitude = location == null ? -500.0 : location.getLatitude();
        double longitude = location == null ? -500.0 : location.getLongitude();
        // Starts from zsubject, the table given to buildSelect, and reaches POIs through the
        // subject's config item, the guide using that config, and the guide's cities. ztrip is
        // joined only on ZISMAIN=1, so the current day and period in the CASE columns come from
        // that main trip. extraJoin goes last so it can refer to zpoi.
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
                + " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf "
                + BaseDao.guideCityJoin()
                + " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject "
                + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode)
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
                + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + " LEFT JOIN ztrip ON ztrip.zismain=1 "
                + BaseDao.visitJoin(false, false)
                + extraJoin;
        // The conditions on zguide and ZPOI turn those LEFT JOINs into inner ones and keep only
        // active, unhidden POIs of the selected guide. The filter, the search condition and the
        // ORDER BY clause are appended in that order, so anything added after sortOrder would land
        // after ORDER BY. Sorting uses the app's "Others" string as the municipality fallback.
        String where = " zguide.zisselected=1 AND ZPOI.zsubject=zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN = 0 "
                + filter
                + (AppUtils.isBlank(searchText) ? "" : " AND " + BaseDao.poiSearchCondition(searchText))
                + sortOrder(sortKey, latitude, longitude, true, dao.appContext.getString(com.globus.cosmos.guides.R.string.Others), ascending);
        // withDistance adds ZA_ZDISTANCE only for usable coordinates; the ORDER BY recomputes the
        // distance expression itself rather than using that alias. filterArgs bind the ?
        // placeholders of filter.
        return dao.buildSelect("zsubject", join, withDistance(latitude, longitude, POI_FULL_COLUMNS), where, filterArgs, null);
    }
}
