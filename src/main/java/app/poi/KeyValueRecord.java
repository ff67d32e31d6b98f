package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/** One name of a guide's station-name file, by key: a row of ZSTATIONNAME in the guide's city. */
public class KeyValueRecord extends SyncEntity {
    public Object key;
    public String name;
    public Object sku;

    @Override
    public final String getInsertSql() {
        // The city as the guide's delete finds it: the first city of the guide of this sku.
        return "insert into ZSTATIONNAME ( ZCITY,ZKEY,ZNAME) VALUES ((SELECT zcity.zidmtrip FROM zguide"
                + " LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip WHERE zguide.zsku=? limit 1),?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindString(1, String.valueOf(sku));
        stmt.bindString(2, String.valueOf(key));
        stmt.bindString(3, name);
    }
}
