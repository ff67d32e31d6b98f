/*
 * Builds SQL fragments and runs them against the app's SQLite database. Static helpers return join
 * clauses, subqueries and filter conditions as strings that callers concatenate into one query;
 * each assumes certain table aliases (ZPOI, ztrip, LANGUAGE, CITY and others) are already in
 * scope, and literal values go through quote. Instance methods reach the writable database through
 * the helper of provider.connection to insert, update, replace, query and run transactions. Some
 * return -1 or null on any exception, while execSqlWithArgs, buildSelect and queryTable let
 * exceptions propagate. Transactions follow the platform order: beginTransaction2, then
 * setTransactionSuccessful, then endTransaction.
 */
package app.guide.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.velbevik.dao.model.container.travel.Trip;

import provider.DatabaseProvider;

import util.StringUtils;

/**
 * Each instance creates its own DatabaseProvider in the constructor, and every database call of a
 * subclass goes through it.
 */
public abstract class BaseDao {

	public final Context appContext;
    public final DatabaseProvider provider;
	/** The application context under the names some callers read it by. */
	public final Context context, db;

	/**
	 * Joins the tag translation for toLanguage onto MODELTAGTO.ztag, so the query must already
	 * alias a table as MODELTAGTO. Because the join is a left join, rows without a translation
	 * keep null TAGTRANSLATION columns.
	 */
	public static String tagTranslationJoin(String toLanguage) {
		return " left join ZTRANSLATION TAGTRANSLATION ON"
				+ " TAGTRANSLATION.ZMODELTYPE='tag' AND TAGTRANSLATION.zlanguage= "
				+ quote(toLanguage)
				+ " AND MODELTAGTO.ztag = TAGTRANSLATION.ZMODELID ";
	}

	/**
	 * The same join for the tag id in field instead of MODELTAGTO.ztag.
	 */
	public static String tagTranslationJoin(String field, String toLanguage) {
		// String.replace swaps every occurrence, and the base clause holds MODELTAGTO.ztag once;
		// for field "ZTAG.zidmtrip" the clause ends with "AND ZTAG.zidmtrip =
		// TAGTRANSLATION.ZMODELID".
		return tagTranslationJoin(toLanguage).replace("MODELTAGTO.ztag", field);
	}

	/**
	 * Keeps the application context of the passed one rather than the passed context itself; all
	 * three context fields then hold that same object.
	 */
	public BaseDao(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.context = this.db = this.appContext;
        provider = new DatabaseProvider(this.appContext);
    }

	/**
	 * Unlike tagTranslationJoin, this matches field against ZMODELIDSHARE and uses model type
	 * 'tag_travel'. Both clauses use the alias TAGTRANSLATION, so a query can hold only one of
	 * them.
	 */
	public static String tagTravelTranslationJoin(String field,
			String toLanguage) {
		return " left join ZTRANSLATION TAGTRANSLATION ON"
				+ " TAGTRANSLATION.ZMODELTYPE='tag_travel' AND TAGTRANSLATION.zlanguage= "
				+ quote(toLanguage) + " AND " + field + " = TAGTRANSLATION.ZMODELIDSHARE ";
	}

	/**
	 * prefix becomes the alias of ZTI_TRANSPORT, and the clause needs ZTI_RELATION already joined,
	 * as relationJoin provides.
	 */
	public static String tripTransportJoin(String prefix) {
		return " left join ZTI_TRANSPORT " + prefix + " ON " + prefix +".ZID = ZTI_RELATION.ZTRIPITEMID";
	}

	/**
	 * Passes the literal table name zvoyage as the owner of zidmtrip and ZTI_TRIPROLE_RELATION as
	 * the role table.
	 */
	public static String tripRoleRelationJoin(Trip trip){
		return relationJoin("zvoyage", "ZTI_TRIPROLE_RELATION", trip);
	}

	public static String relationJoin(String sTable, String sTriproleRoleRelation, Trip trip) {

	// trip must not be null, and only its id is used, appended unquoted. For sTable "zvoyage" and
	// id 7 the clause ends with "ZTI_RELATION.zvoyageid=zvoyage.zidmtrip ... AND
	// ZTI_RELATION.ZTRIPTYPEID=7".
	int tripId = trip.getId();
		StringBuilder sb = new StringBuilder();

		sb.append(" left join ZTI_RELATION ON ");
		sb.append(" ZTI_RELATION.zvoyageid=").append(sTable).append(".zidmtrip ");
		sb.append(" AND ZTI_RELATION.ZTRIPROLEID=").append(sTriproleRoleRelation).append(".ZTRIPROLEID ");
		sb.append(" AND ZTI_RELATION.ZTRIPTYPEID=").append(tripId);

		return sb.toString();
	}

	/**
	 * The ZVISIT join assumes ztrip and ZPOI are in scope and matches the POI by all three id
	 * columns. isCurrent narrows visits to the trip's current day number and period, and
	 * ismultipletrip also needs ZPERIODTYPE in scope. Visit relations whose ZVISITPK is -1 or
	 * lower are left out.
	 */
	public static String visitJoin(boolean isCurrent, boolean ismultipletrip) {

		return " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1 "
				+ " left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
				+ " left JOIN ZVISIT ON ztrip.z_pk=ZVISIT.ztrip "
				+ "   AND ZPOI.zidmtrip=ZVISIT.ZPOI "
				+ " AND ZPOI.zidshare=ZVISIT.zpoiidshare "
				+ " AND ZPOI.zidlocal=ZVISIT.zpoiidlocal"
				+ (isCurrent ? " AND ztrip.zcurrentdaynumber=ZVISIT.zdaynumber "
						+ " AND ztrip.zcurrentperiod=ZVISIT.zperiodtype ": "")
				+ (ismultipletrip ? " AND ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE ": "")
				+ " LEFT JOIN ZTI_VISIT_RELATION ON " +
				" ZTI_VISIT_RELATION.ZVOYAGEID = ZVOYAGE.ZIDMTRIP " +
				" AND ZTI_VISIT_RELATION.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID "
				+ " AND ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK and ZTI_VISIT_RELATION.ZVISITPK>-1 ";
	}

	public static String poiSearchCondition(String search) {
		// search must not be null. Lowercasing and StringUtils.normalize come first, and single
		// quotes are doubled only after that, so a quote in the text ends no literal. The
		// condition matches the text anywhere inside the ZNAME_NFD of either the POI or its
		// translation, so POITRANSLATION must be joined, as poiTranslationJoin does.
		search = StringUtils.normalize(search.toLowerCase()).replace("'", "''");
		return "( ZPOI.ZNAME_NFD like '%"+search+"%' "
		        + "OR POITRANSLATION.ZNAME_NFD like '%"+search+"%') ";
	}

	/** The condition of subjectFilter, in the other argument order; nothing without a filter (below 1). */
	public static String filterClause(String fieldName, int filterSubjectId) {
		// For example filterClause("ZPOI.zsubject", 0) gives "", while an id of 42 gives " AND
		// ZPOI.zsubject = 42".
		return filterSubjectId < 1 ? "" : subjectFilter(filterSubjectId, fieldName);
	}

	/**
	 * Three fixed ids map to fixed conditions on zsubject and ZPOI and ignore fieldName; any other
	 * id becomes an equality on fieldName. Every result starts with " AND ", so it must follow an
	 * existing where condition.
	 */
	public static String subjectFilter(int filterSubjectId, String fieldName) {
		String filter = "";
		if (filterSubjectId == 900000) {
			filter = " AND zsubject.ztype='accommodation' ";
		} else if (filterSubjectId == 900011) {
			filter = " AND zsubject.ZISSELECTEDBYUSER=1 "
					+ " AND ZPOI.ZGEOFENCE_POSITION>0 ";
		} else if (filterSubjectId == 900001) {
			filter = " AND ZPOI.zfavorite=1 "
					+ " AND zsubject.ZISSELECTEDBYUSER=1 ";
		} else {
			filter = " AND " + fieldName + " = " + filterSubjectId;
		}
		return filter;
	}

	public static String quote(String txt) {
	    // String.valueOf turns null into the text null, so quote(null) yields 'null' rather than
	    // SQL NULL. Embedded quotes are doubled, so it's becomes 'it''s'.
	    return "'"+String.valueOf(txt).replace("'", "''")+"'";
	}

	public static String sqlQuote(String txt) {
	    return quote(txt);
	}

	public static String languageExpression(String itemLanguage) {

		String value = null;
		// When the code is empty the expression names the column LANGUAGE.ZCODE instead of a
		// literal, so the surrounding query must have a table aliased LANGUAGE.
		if (StringUtils.isEmpty(itemLanguage)) {
			value = "LANGUAGE.ZCODE";
		} else {
			value = quote(itemLanguage);
		}
		return value;
	}

	public static String regionTypeSubquery(String sku){
		// Scalar subquery that yields the first matching zregiontype id, or NULL when no row has
		// that sku; an equality against NULL then matches nothing.
		return " (select zregiontype.ZIDMTRIP from zregiontype where zregiontype.zsku="+quote(sku)+" limit 1 ) ";
	}

	/**
	 * Both subqueries correlate with the outer ZPOI row. The first takes a picture tied to the POI
	 * by all three id columns. The second applies only when ZPOI.ZIDMTRIP is above 0 and picks the
	 * picture with the lowest zposition, then the earliest zdate. PoiQueries.fallbackExpression
	 * builds the returned expression from the column name and both subqueries.
	 */
	public static String pictureImageSubquery(){

		StringBuilder sb = new StringBuilder();

		sb.append("( select zpicture.zimagefilename ");
		sb.append(" from zpicture ");
		sb.append(" where  ZPOI.ZIDMTRIP = zpicture.ZPOI");
		sb.append(" AND ZPOI.ZIDSHARE = zpicture.ZPOIIDSHARE ");
		sb.append(" AND zpoi.zidlocal=zpicture.zpoiidlocal ");
		sb.append(" limit 1) ");

		String imageFromLocalPoi = sb.toString();
		sb = new StringBuilder();
		sb.append(" ( select PICTURESUGGESTED.zimagefilename");
		sb.append(" from zpicture PICTURESUGGESTED ");
		sb.append(" where  ZPOI.ZIDMTRIP>0");
		sb.append(" AND ZPOI.ZIDMTRIP=PICTURESUGGESTED.ZPOI ");
		sb.append(" order by  PICTURESUGGESTED.zposition asc , PICTURESUGGESTED.zdate asc ");
		sb.append(" limit 1 ) ");

		String imageAssociation = sb.toString();

		return PoiQueries.fallbackExpression("zpicture.zimagefilename", imageFromLocalPoi, imageAssociation);
	}

	public static String cityAreaTranslationJoin(String cityAreaId, String itemLanguage) {

		// cityAreaId is an outer column expression used both to find the CITYAREA row and to match
		// ZMODELID; because the language goes through languageExpression, an empty itemLanguage
		// compares against LANGUAGE.ZCODE.
		return cityAreaJoin(cityAreaId) + " left join ZTRANSLATION CITYAREATRANSLATION ON"
				+ " CITYAREATRANSLATION.ZMODELTYPE='city_area' "
				+ " AND CITYAREATRANSLATION.zlanguage= "
				+ languageExpression(itemLanguage)
				+ " AND "+ cityAreaId +"=CITYAREATRANSLATION.ZMODELID ";
	}



    public static String cityAreaJoin(String cityAreaId) {
		// A CITYAREA row joins only when it also has the region type whose sku is city_area.
		return   " left join ZCITY CITYAREA ON CITYAREA.zidmtrip="+cityAreaId
		 + " AND CITYAREA.ZREGIONTYPE = " + regionTypeSubquery("city_area");
    }

	public static String categoryTranslationJoin(String categoryId, String itemLanguage) {
		// Unlike the city and subject joins, itemLanguage is always quoted here and is never
		// replaced by LANGUAGE.ZCODE.
		return  " left join ZTRANSLATION CATEGORYTRANSLATION ON "
				+ " CATEGORYTRANSLATION.ZMODELTYPE='category' "
				+ " AND "+ categoryId +"=CATEGORYTRANSLATION.ZMODELID "
				+ " AND CATEGORYTRANSLATION.zlanguage=" +
				quote(itemLanguage);
	}

	public static String guideCityJoin() {
		// Needs zguide in the outer query, and joins that guide's city under the alias city,
		// limited to the region type whose sku is city.
		return " left join zcity city on city.zguide=zguide.zidmtrip and CITY.ZREGIONTYPE=" + regionTypeSubquery("city");
	}

	public static String cityJoin(String citySubject, String toLanguage) {
		// The order matters: cityTranslationJoin refers to CITY, which cityRegionTypeJoin
		// introduces.
		return  cityRegionTypeJoin(citySubject) + cityTranslationJoin(toLanguage);
	}

	public static String poiCityJoin() {
		return " LEFT JOIN zcity city ON city.zidmtrip = zpoi.zcity "
		+ " and CITY.ZREGIONTYPE=" + regionTypeSubquery("city");

	}

	public static String cityRegionTypeJoin(String cityIdField) {
		// The CITYREGIONTYPE row is picked by its sku alone, and its ZIDMTRIP then limits which
		// ZCITY row may join to cityIdField.
		return  " left join zregiontype CITYREGIONTYPE ON CITYREGIONTYPE.zsku='city' "
		+ " left join ZCITY CITY ON " + cityIdField +"=CITY.zidmtrip"
		+ " AND CITY.ZREGIONTYPE = CITYREGIONTYPE.ZIDMTRIP ";
	}

	public static String cityTranslationJoin(String toLanguage) {
		return " left join ZTRANSLATION CITYTRANSLATION ON CITYTRANSLATION.ZMODELTYPE='city' AND "
				+ "CITYTRANSLATION.zlanguage=" + languageExpression(toLanguage) + " AND CITY.zidmtrip=CITYTRANSLATION.ZMODELID ";
	}

	public static String articleDescriptionJoin(String toLanguage) {

		StringBuilder sb = new StringBuilder();
		// Needs zarticle in scope; toLanguage goes through languageExpression.
		sb.append(" left join ZDESCRIPTION ON zdescription.zarticle=zarticle.zidmtrip ");
		sb.append("AND zdescription.zlanguage= ").append(languageExpression(toLanguage));
		return sb.toString();
	}

	public static String poiDescriptionJoin(String toLanguage) {

		StringBuilder sb = new StringBuilder();
		// Matches the POI by all three id columns, with the language always quoted.
		sb.append(" left join ZDESCRIPTION ON  ZPOI.zidmtrip = ZDESCRIPTION .ZPOI ");
		sb.append(" AND ZDESCRIPTION .ZPOIIDSHARE = Zpoi.zidshare ");
		sb.append(" AND ZDESCRIPTION .zpoiidlocal = Zpoi.zidlocal ");
		sb.append(" AND ZDESCRIPTION.zlanguage=").append(quote(toLanguage));
		return sb.toString();
	}

	public static String guideTranslationJoin(String toLanguage) {
		return " left join ZTRANSLATION GUIDETRANSLATION ON "
				+ "GUIDETRANSLATION.ZMODELTYPE='guide' "
				+ " AND GUIDETRANSLATION.zlanguage= "
				+ quote(toLanguage)
				+ " AND zguide.zidmtrip=GUIDETRANSLATION.ZMODELID ";
	}

	public static String periodTypeTranslationJoin(String toLanguage) {
		return  " left join ZTRANSLATION PERIODTYPETRANSLATION ON "
				+ "PERIODTYPETRANSLATION.ZMODELTYPE='period_type' "
				+ "AND zperiodtype.zidmtrip=PERIODTYPETRANSLATION.ZMODELID"
				+ " AND PERIODTYPETRANSLATION.zlanguage=" +
				quote(toLanguage);
	}

	public static String pictureJoin(String itemLanguage) {

		// With no limit, a POI that has several pictures in that language yields one row per
		// picture.
		return	" left join zpicture ON zpicture.ZLANGUAGE = "
				+ quote(itemLanguage)
				+ " AND ZPOI. zidmtrip=zpicture.zpoi "
				+ " AND ZPOI.ZIDSHARE=zpicture.ZPOIIDSHARE "
				+ " AND ZPOI.ZIDLOCAL=zpicture.ZPOIIDLOCAL ";
	}

	public static String poiTranslationJoin(String poiIdentifier, String itemLanguage) {

		StringBuilder	sb = new StringBuilder();
		sb.append(" left join ZTRANSLATION POITRANSLATION ON POITRANSLATION.ZMODELTYPE='poi' AND POITRANSLATION.zlanguage=");

		// Same choice as languageExpression, except that a non-empty code is followed by a space.
		if (StringUtils.isEmpty(itemLanguage)) {
			sb.append("LANGUAGE.ZCODE");
		} else {
			sb.append(quote(itemLanguage)).append(" ");
		}

		sb.append(" AND " + poiIdentifier + " = POITRANSLATION.ZMODELID");
		return sb.toString();
	}

	public static String poiTranslationJoinById(String language) {
		StringBuilder	sb = new StringBuilder();
		sb.append(" left join ZTRANSLATION POITRANSLATION ON POITRANSLATION.ZMODELTYPE='poi' AND POITRANSLATION.zlanguage= ");
		sb.append(quote(language)).append(" ");
		// Matches on ZIDMTRIP alone, and only for POI rows whose Z_PK is above 0.
		sb.append(" AND ( ZPOI.Z_PK>0");
		sb.append(" AND ZPOI.ZIDMTRIP = POITRANSLATION.ZMODELID ) ");

		return sb.toString();
	}

	public static String sortKeyTranslationJoin(String itemLanguage) {

		StringBuilder sb = new StringBuilder();
		sb.append(" left join ZTRANSLATION SORTKEYTRANSLATION ON SORTKEYTRANSLATION.ZMODELTYPE='sort_key' ");
		sb.append(" AND ZSORTKEY.zidmtrip=SORTKEYTRANSLATION.ZMODELID ");
		// Needs ZSORTKEY in scope.
		sb.append(" AND SORTKEYTRANSLATION.zlanguage=").append(quote(itemLanguage));
		return sb.toString();
	}

	public static String subjectTranslationJoin(String thesaurusColumn, String toLanguage) {

		// thesaurusColumn is compared to ZMODELID; the language goes through languageExpression.
		return " left join ZTRANSLATION SUBJECTTRANSLATION ON SUBJECTTRANSLATION.ZMODELTYPE='subject' AND SUBJECTTRANSLATION.zlanguage= "
				+ languageExpression(toLanguage) + " AND " +
				thesaurusColumn + "=SUBJECTTRANSLATION.ZMODELID ";
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, which itself gives -1 on a failed insert;
	 * an exception also ends as -1 after handleDatabaseError.
	 */
	public final long insert2(String tableName, ContentValues contentValues) {
	    try {
	      return ((DatabaseHelper) ((DatabaseConnection) provider.connection).helper).getWritableDatabase().insert(tableName, null, contentValues);
	    } catch (Exception e) {
	      handleDatabaseError();
	      return -1L;
	    }
	  }

	public final void handleDatabaseError() {
		// Failures are ignored; callers fall back to a default result.
	}

	  /**
	   * Returns null when the query throws, so callers must check before use; a returned cursor is
	   * the caller's to close.
	   */
	  public final Cursor rawQuery2(String sql, String[] selectionArgs) {
	    Cursor cursor;
	    try {
	      cursor = ((DatabaseHelper) ((DatabaseConnection) provider.connection).helper).getWritableDatabase().rawQuery(sql, selectionArgs);
	    } catch (Exception e) {
	      handleDatabaseError();
	      return null;
	    }
	    return cursor;
	  }

	  /**
	   * Same as execSqlWithArgs, but every exception is swallowed, so callers can't tell whether
	   * the statement ran.
	   */
	  public final void execSqlSafely(String sql, String[] selectionArgs) {
		try {
			execSqlWithArgs(sql, selectionArgs);
		} catch (Exception e) {
			handleDatabaseError();
		}
	  }

	/**
	 * Delegates to DatabaseProvider.deleteRows and drops its boolean result; deleteRowsWithArgs
	 * does the same.
	 */
	public final void deleteRows(String tableName, String whereClause, String[] whereArgs) {
		provider.deleteRows(tableName, whereClause, whereArgs);
	}

	/**
	 * Passes no where arguments, so whereClause must hold its values inline.
	 */
	public final boolean deleteRowsMatching(String table, String whereClause) {
		return provider.deleteRows(table, whereClause, null);
	}

	/**
	 * Catches Throwable, not just Exception, so errors thrown during the replace also end as -1.
	 */
	public final long replace2(String tableName, ContentValues contentValues) {
	    try {
	      return ((DatabaseHelper) ((DatabaseConnection) provider.connection).helper).getWritableDatabase().replace(tableName, null, contentValues);
	    } catch (Throwable e) {
	      handleDatabaseError();
	      return -1L;
	    }
	  }

	/**
	 * Does nothing when there is no connection, no helper or no transaction open on this thread,
	 * so a call outside beginTransaction2 has no effect.
	 */
	public final void setTransactionSuccessful() {
		DatabaseConnection connection = (DatabaseConnection) provider.connection;
		if (connection != null) {
			SQLiteOpenHelper helper = (DatabaseHelper) connection.helper;
			if (helper != null) {
				SQLiteDatabase writableDatabase = helper.getWritableDatabase();
				if (writableDatabase.inTransaction()) {
					writableDatabase.setTransactionSuccessful();
				}
			}
		}
	}

	public final int update2(String tableName, String whereClause, ContentValues sets, String[] whereArgs) {
	    try {
	      DatabaseConnection connection = (DatabaseConnection) provider.connection;
	      // Empty ContentValues return -1 before the database is touched, the same value as a
	      // failure; a successful update returns the number of rows changed, which may be 0.
	      if (sets.size() == 0) {
	        return -1;
	      }
	      return ((DatabaseHelper) connection.helper).getWritableDatabase().update(tableName, sets, whereClause, whereArgs);
	    } catch (Throwable e) {
	      handleDatabaseError();
	      return -1;
	    }
	  }

	/**
	 * Must be paired with endTransaction. Changes made in between are committed only if
	 * setTransactionSuccessful is called first; otherwise ending the transaction rolls them back.
	 */
	public final void beginTransaction2() {
		DatabaseConnection connection = (DatabaseConnection) provider.connection;
		if (connection != null) {
			SQLiteOpenHelper helper = (DatabaseHelper) connection.helper;
			if (helper != null) {
				helper.getWritableDatabase().beginTransaction();
			}
		}
	}

	  public final SQLiteStatement compileStatement2(String statementSQL) {
	    // Returns null when the connection has no helper; the compiled statement belongs to the
	    // writable database.
	    SQLiteOpenHelper helper = (DatabaseHelper) ((DatabaseConnection) provider.connection).helper;
	    SQLiteStatement result = null;
	    if (helper != null) {
	      result = helper.getWritableDatabase().compileStatement(statementSQL);
	    }
	    return result;
	  }

	  public final void deleteRowsWithArgs(String tableName, String whereClause, String[] whereArgs) {
	    provider.deleteRows(tableName, whereClause, whereArgs);
	  }

	  public final void endTransaction() {
	  	DatabaseConnection connection = (DatabaseConnection) provider.connection;
	  	if (connection != null) {
	  		SQLiteOpenHelper helper = (DatabaseHelper) connection.helper;
	  		if (helper != null) {
	  			SQLiteDatabase writableDatabase = helper.getWritableDatabase();
	  			// The inTransaction check turns a call with no open transaction into a no-op
	  			// instead of an error.
	  			if (writableDatabase.inTransaction()) {
	  				writableDatabase.endTransaction();
	  			}
	  		}
	  	}
	  }

	public final void execSql(String sql) {

		execSqlWithArgs(sql, null);
	}

	  /**
	   * Exceptions propagate here; a null bindArgs selects the execSQL overload without bind
	   * arguments.
	   */
	  public final void execSqlWithArgs(String sql, String[] bindArgs) {
	  	DatabaseConnection connection = (DatabaseConnection) provider.connection;
	  	if (bindArgs == null) {
	  		((DatabaseHelper) connection.helper).getWritableDatabase().execSQL(sql);
	  		return;
	  	}
	  	((DatabaseHelper) connection.helper).getWritableDatabase().execSQL(sql, bindArgs);
	  }

	public final Cursor buildSelect(String sTable, String join, String[] fields, String where, String[] whereArgs, String orderBy) {
		// An empty orderBy becomes null, so no ORDER BY is written.
		if (StringUtils.isEmpty(orderBy)) {
			orderBy = null;
		}
		DatabaseConnection connection = (DatabaseConnection) provider.connection;
		StringBuilder builder = new StringBuilder("select ");
		// Empty column entries are skipped; the others are separated by commas
		boolean hasColumn = false;
		// For example fields {"a", "", "b"} give "select a,b".
		for (int i = 0; i < fields.length; i++) {
			if (!StringUtils.isEmpty(fields[i])) {
				if (hasColumn) {
					builder.append(",");
				}
				builder.append(fields[i]);
				hasColumn = true;
			}
		}
		builder.append(" from ");
		builder.append(sTable);
		// join, where and orderBy are inserted as raw SQL; only the ? placeholders in where are
		// bound from whereArgs.
		if (join != null) {
			builder.append(" ");
			builder.append(join);
		}
		if (where != null) {
			builder.append(" where ");
			builder.append(where);
		}
		if (orderBy != null) {
			builder.append(" ORDER BY ");
			builder.append(orderBy);
		}
		String sql = builder.toString();
	    // Unlike rawQuery2, exceptions propagate; the caller owns the cursor and must close it.
	    Cursor c = ((DatabaseHelper) connection.helper).getWritableDatabase().rawQuery(sql, whereArgs);
		return c;
	  }

	public final Cursor queryTable(String tableName, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		// Passes no group-by or having clause, and exceptions propagate.
		return ((DatabaseHelper) ((DatabaseConnection) provider.connection).helper).getWritableDatabase().query(tableName, columns, selection, selectionArgs, null, null, sortOrder);
	}


	// The same operations under the names other callers use.
	public final Cursor rawQuery(String sql, String[] selectionArgs) { return rawQuery2(sql, selectionArgs); }
	/**
	 * Overloads the one-argument execSql at the top with bind arguments; like the next two, any
	 * exception propagates.
	 */
	public final void execSql(String sql, String[] bindArgs) { execSqlWithArgs(sql, bindArgs); }
	public final void execSQL(String sql, String[] bindArgs) { execSqlWithArgs(sql, bindArgs); }
	public final void execStatement(String sql, String[] bindArgs) { execSqlWithArgs(sql, bindArgs); }
	public final int update(String tableName, String whereClause, ContentValues sets, String[] whereArgs) { return update2(tableName, whereClause, sets, whereArgs); }
	public final int updateRows(String tableName, String whereClause, ContentValues sets, String[] whereArgs) { return update2(tableName, whereClause, sets, whereArgs); }
	/**
	 * The provider's boolean result is dropped here.
	 */
	public final void delete(String tableName, String whereClause, String[] whereArgs) { deleteRows(tableName, whereClause, whereArgs); }
	public final long insert(String tableName, ContentValues contentValues) { return insert2(tableName, contentValues); }
	public final void beginTransaction() { beginTransaction2(); }
	public final void handleError() { handleDatabaseError(); }
	public final void onWriteError() { handleDatabaseError(); }
	public final Cursor queryJoin(String sTable, String join, String[] fields, String where, String[] whereArgs, String orderBy) { return buildSelect(sTable, join, fields, where, whereArgs, orderBy); }
	public final Cursor queryJoined(String sTable, String join, String[] fields, String where, String[] whereArgs, String orderBy) { return buildSelect(sTable, join, fields, where, whereArgs, orderBy); }
	public final Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String sortOrder) { return queryTable(tableName, columns, selection, selectionArgs, sortOrder); }
}
