package app.documents;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * Links a document to what it belongs to in a travel: a point of interest (-1 for none), a model
 * type and the traveller role.
 */
public class ItemLink extends SyncEntity {

    public int documentId;
    public int travelId;
    public int poiId = -1;
    public int poiShareId = -1;
    public int modelType;
    public int tripRoleId;

    @Override
    public String getInsertSql() {
        return "insert or replace into ZDOCUMENTRELATION (ZDOCUMENTID, ZTRAVELID, ZPOIIDMTRIP, ZPOIIDSHARE, ZMODELTYPE,"
                + " ZTRIPROLEID) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindInt(1, documentId);
        binder.bindInt(2, travelId);
        binder.bindInt(3, poiId);
        binder.bindInt(4, poiShareId);
        binder.bindInt(5, modelType);
        binder.bindInt(6, tripRoleId);
    }
}
