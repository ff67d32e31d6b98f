/*
 * Holds the SQL that creates indexes on ZTI_DESTINATION for lookups by voyage, guide name, guide
 * sku, and guide id with download state.
 */
package com.velbevik.dao.model.container.travel;

import format.MiscUtils;
import app.graphics.TripQueries;

public abstract class DestinationIndexes {

	/**
	 * The three literal statements are joined with + into one argument, then four helper-built
	 * composite indexes are concatenated after them.
	 */
	public static final String CREATE_INDEXES = MiscUtils.concat(
			"CREATE INDEX IF NOT EXISTS TI_DESTINATION_VOYAGEID ON ZTI_DESTINATION (ZVOYAGEID);" +
					"CREATE INDEX IF NOT EXISTS TI_DESTINATION_GUIDENAME ON ZTI_DESTINATION (ZGUIDENAME);" +
					"CREATE INDEX IF NOT EXISTS TI_DESTINATION_guidesku ON ZTI_DESTINATION (zguidesku);",
			TripQueries.buildCreateIndexSql("ZTI_DESTINATION", "ZDAYDESTINATION", "ZVOYAGEID"),
			TripQueries.buildCreateIndexSql("ZTI_DESTINATION", "ZID", "ZVOYAGEID"),
			TripQueries.buildCreateIndexSql("ZTI_DESTINATION", "ZGUIDEID", "ZDOWNLOADPROGRESS"),
			TripQueries.buildCreateIndexSql("ZTI_DESTINATION", "ZGUIDEID", "ZDOWNLOADSTATUS")
	);
}
