/*
 * Holds one country-info entry read from JSON and writes it to ZCOUNTRYINFO with
 * insert-or-replace. bindValues takes only the record's own fields and does not touch the store
 * context.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CountryInfoRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("city_id")
    public int cityId;

    @JsonProperty("data")
    public String data;

    @JsonProperty("language_id")
    public int languageId;

    @JsonProperty("source_id")
    public int sourceId;

    @JsonCreator
    public CountryInfoRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZCOUNTRYINFO ( ZIDMTRIP  , ZCITY    , ZLANGUAGEID    , ZSOURCEID  , ZDATA ) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Binding follows the SQL column list, not the field order: id, city, language, source,
        // then the data text in slot 5.
        stmt.bindInt(1, id);
        stmt.bindInt(2, cityId);
        stmt.bindInt(3, languageId);
        stmt.bindInt(4, sourceId);
        stmt.bindString(5, data);
    }

}
