package app.relations;

import app.guide.store.TripDatabase;

import com.velbevik.dao.model.container.travel.TripRole;

import utils.AppUtilsKt;

/**
 * Removes the document links of a travel and role (ZDOCUMENTRELATION).
 */
public final class RelationCleaner {

    private RelationCleaner() {
    }

    public static void deleteDocumentRelation(int travelId, int linkType, TripRole role, TripDatabase db) {
        AppUtilsKt.deleteDocumentRelation(travelId, linkType, role, db);
    }

    /** Keeps the links of the documents in the quoted, comma-separated id list. */
    public static void deleteDocumentRelationExcept(int travelId, int linkType, String keptIds, TripRole role, TripDatabase db) {
        AppUtilsKt.deleteDocumentRelationExcept(travelId, linkType, keptIds, role, db);
    }
}
