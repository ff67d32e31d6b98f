package model;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An airline of the bundled airline list, stored in ZAIRLINECOMPANIES under its IATA code. */
public class AirlineCompany extends SyncEntity {

    @JsonProperty("iata")
    public String iata;

    @JsonProperty("name")
    public String name;

    @Override
    public String getInsertSql() {
        return "INSERT OR REPLACE INTO ZAIRLINECOMPANIES (ZIATA, ZAIRLINENAME) VALUES (?, ?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindString(1, iata);
        binder.bindString(2, name);
    }
}
