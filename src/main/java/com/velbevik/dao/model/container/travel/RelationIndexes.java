/*
 * Holds the SQL that creates indexes on ZTI_RELATION, by position and by combinations of voyage,
 * trip type, trip role and trip item ids.
 */
package com.velbevik.dao.model.container.travel;

import format.MiscUtils;
import app.graphics.TripQueries;

public abstract class RelationIndexes {

	public static final String CREATE_INDEXES = MiscUtils.concat(
			"CREATE INDEX IF NOT EXISTS TI_RELATION_POSITION  ON ZTI_RELATION (ZPOSITION);",
			TripQueries.buildCreateIndexSql("ZTI_RELATION", "ZVOYAGEID"),
			TripQueries.buildCreateIndexSql("ZTI_RELATION", "ZVOYAGEID", "ZTRIPROLEID"),
			TripQueries.buildCreateIndexSql("ZTI_RELATION", "ZTRIPTYPEID", "ZTRIPROLEID"),
			TripQueries.buildCreateIndexSql("ZTI_RELATION", "ZTRIPITEMID"));
}
