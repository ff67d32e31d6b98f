package app.maps;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * Record of a downloaded world map: which map (name) in which version. It is kept in
 * ZDATADOWNLOAD like the other downloaded files, with the map's version as its file.
 */
public class MapInfo extends SyncEntity {

    public String name;
    public String version;

    @Override
    public String getInsertSql() {
        return "INSERT INTO ZDATADOWNLOAD (ZSKU, ZFILE, ZTIMESTAMP) VALUES (?, ?, ?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindString(1, name == null ? "" : name);
        binder.bindString(2, "map_" + (version == null ? "" : version));
        binder.bindDouble(3, System.currentTimeMillis() / 1000.0);
    }
}
