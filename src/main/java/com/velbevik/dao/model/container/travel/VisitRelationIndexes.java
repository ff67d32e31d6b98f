/*
 * Holds the SQL that creates indexes on ZTI_VISIT_RELATION by voyage, by voyage with role, and by
 * visit key.
 */
package com.velbevik.dao.model.container.travel;

import app.graphics.TripQueries;

public abstract class VisitRelationIndexes {

	public static final String CREATE_INDEXES = com.google.android.gms.internal.firebase_auth_api.a_2.o(
			TripQueries.buildCreateIndexSql("ZTI_VISIT_RELATION",
					"ZVOYAGEID"),
			TripQueries.buildCreateIndexSql("ZTI_VISIT_RELATION",
					"ZVOYAGEID", "ZTRIPROLEID"),
			TripQueries.buildCreateIndexSql("ZTI_VISIT_RELATION",
					"ZVISITPK"));
}
