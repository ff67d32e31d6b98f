/*
 * Defines the SQLite table for per-user trip data and an index over its item, role and type
 * columns.
 */
package com.velbevik.dao.model.container.travel;

import format.MiscUtils;
import app.graphics.TripQueries;

public abstract class UserInfoTable {

	/**
	 * The four-column primary key uses ON CONFLICT REPLACE, so rewriting the same key replaces the
	 * earlier row. ZTRIPROLEID defaults to the traveler id, 2.
	 */
	public static final String CREATE_TABLE_SQL = MiscUtils.concatWithNumber(
			TripRole.ROLE_TRAVELER.getId(),
			"CREATE TABLE  IF NOT EXISTS ZTI_USER_INFO ( "
					+ " ZTRIPITEMID INTEGER not null , "
					+ "ZTRAVELID INTEGER not null , "
					+ "ZTRIPROLEID INTEGER not null default ",
			", ZDATA ZVARCHAR not null, "
					+ "ZTRIPTYPEID INTEGER NOT NULL , "
					+ "PRIMARY KEY (ZTRIPITEMID"
					+ ",ZTRAVELID,"
					+ "ZTRIPROLEID,ZTRIPTYPEID"
					+ ") ON CONFLICT REPLACE  " + ")"
	);

	public static final String CREATE_INDEXES = TripQueries.buildCreateIndexSql("ZTI_USER_INFO",
			"ZTRIPITEMID", "ZTRIPROLEID", "ZTRIPTYPEID");
}
