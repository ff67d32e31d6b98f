/*
 * Defines the SQLite table that links a voyage to a trip role, its indexes, and a row holder for
 * some of its columns.
 */
package com.velbevik.dao.model.container.travel;

import format.MiscUtils;
import app.graphics.TripQueries;

public final class TripRoleRelationTable {

	/**
	 * The traveler role id (2) goes between the two fragments and becomes the default for
	 * ZTRIPROLEID. Most other columns default to -1 as a "not set" value.
	 */
	public static final String CREATE_TABLE_SQL = MiscUtils.concatWithNumber(
			TripRole.ROLE_TRAVELER.getId(),
			"CREATE TABLE  IF NOT EXISTS ZTI_TRIPROLE_RELATION ( "
					+ "Z_PK INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, "
					+ "ZTRIPROLEID INTEGER not null default ",
			", ZVOYAGEID INTEGER not null default -1, "
					+ "ZTRAVELTYPE INTEGER not null default -1 , "
					+ "ZSTARTDATE TIMESTAMP not null  DEFAULT -1 , "
					+ "ZENDDATE TIMESTAMP not null  DEFAULT -1 , "
					+ "ZISMAIN INTEGER DEFAULT 0 , "
					+ "ZTIMESTAMP TIMESTAMP not null default -1 , "
					+ "ZUSERUPDATE TIMESTAMP not null default -1 , "
					+ "ZSHOULDUPDATE INTEGER DEFAULT 1 , "
					+ "ZISOFFLINE INTEGER not null default 0 , "
					+ "ZCURRENT_DESTINATIONID INTEGER not null default -1,"
					+ " UNIQUE (ZVOYAGEID,ZTRIPROLEID"
					+ ") ON CONFLICT REPLACE  " + ")"
	);
	public static final String TRIPROLE_RELATION_INDEXES = com.google.android.gms.internal.firebase_auth_api.a_2.o(
			TripQueries.buildCreateIndexSql("ZTI_TRIPROLE_RELATION", "ZVOYAGEID"),
			TripQueries.buildCreateIndexSql("ZTI_TRIPROLE_RELATION", "ZISMAIN"),
			TripQueries.buildCreateIndexSql("ZTI_TRIPROLE_RELATION", "ZTRIPROLEID")
	);
	/**
	 * The row holder's fields correspond to some of the table's columns.
	 */
	public int tripRoleId;
	public long timestamp;
	public int destinationId;
	public int isMain;
	public int travelType;
}
