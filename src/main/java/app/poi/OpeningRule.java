/*
 * Turns one opening-hours rule of a POI into a ZOPERATIONHOURS row. Jackson fills the fields,
 * reading each weekday flag and the hidden flag through NumericBooleanDeserializer. bindValues
 * then binds twenty values in the column order of getInsertSql, taking the POI id from its
 * argument. The flags become 0 or 1, and the three date strings become epoch seconds through
 * AppHelper.parseInstantEpochSeconds.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.helpers.AppHelper;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/**
 * One opening-hours rule of a POI (the OperationHour array of the POI JSON), a row of
 * ZOPERATIONHOURS. The POI id comes from the parent record.
 */
public class OpeningRule extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("hidden")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean hidden;
    @JsonProperty("monday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean monday;
    @JsonProperty("tuesday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean tuesday;
    @JsonProperty("wednesday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean wednesday;
    @JsonProperty("thursday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean thursday;
    @JsonProperty("friday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean friday;
    @JsonProperty("saturday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean saturday;
    @JsonProperty("sunday")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public boolean sunday;
    /**
     * Hours and minutes are stored unchanged in separate columns; for example, 9:30 arrives as
     * start_time_hour 9 and start_time_min 30.
     */
    @JsonProperty("start_time_hour")
    public int startTimeHour;
    @JsonProperty("start_time_min")
    public int startTimeMin;
    @JsonProperty("end_time_hour")
    public int endTimeHour;
    @JsonProperty("end_time_min")
    public int endTimeMin;
    /**
     * The three dates stay as text until bindValues converts them; what a null or empty string
     * becomes is decided by AppHelper.parseInstantEpochSeconds.
     */
    @JsonProperty("start_date")
    public String startDate;
    @JsonProperty("end_date")
    public String endDate;
    @JsonProperty("on_date")
    public String onDate;
    @JsonProperty("range_type")
    public String rangeType;
    @JsonProperty("state")
    public String state;
    @JsonProperty("text")
    public String text;

    @JsonCreator
    public OpeningRule() {
    }

    @Override
    public final String getInsertSql() {
        // The twenty columns and twenty placeholders must keep the same order as the ++i sequence
        // in bindValues.
        return "insert or replace into ZOPERATIONHOURS ( ZIDMTRIP,ZPOI,ZHIDDEN,ZMONDAY,ZTUESDAY,ZWEDNESDAY,ZTHURSDAY,ZFRIDAY,ZSATURDAY,ZSUNDAY,"
                + "ZSTARTTIMEHOUR,ZSTARTTIMEMIN,ZENDTIMEHOUR,ZENDTIMEMIN,ZSTARTDATE,ZENDDATE,ZONDATE,ZRANGETYPE,ZSTATE,ZTEXT)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /** poiId is the id of the POI these hours belong to. */
    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        // i counts the slots, so each ++i binds the next one, 1 through 20. A new field needs its
        // column at the same position in getInsertSql, or every later value would shift into the
        // wrong column.
        int i = 0;
        stmt.bindInt(++i, id);
        stmt.bindInt(++i, poiId);
        stmt.bindInt(++i, hidden ? 1 : 0);
        stmt.bindInt(++i, monday ? 1 : 0);
        stmt.bindInt(++i, tuesday ? 1 : 0);
        stmt.bindInt(++i, wednesday ? 1 : 0);
        stmt.bindInt(++i, thursday ? 1 : 0);
        stmt.bindInt(++i, friday ? 1 : 0);
        stmt.bindInt(++i, saturday ? 1 : 0);
        stmt.bindInt(++i, sunday ? 1 : 0);
        stmt.bindInt(++i, startTimeHour);
        stmt.bindInt(++i, startTimeMin);
        stmt.bindInt(++i, endTimeHour);
        stmt.bindInt(++i, endTimeMin);
        // the dates are stored as seconds since 1970, as OperationHours compares them
        stmt.bindLong(++i, AppHelper.parseInstantEpochSeconds(startDate));
        stmt.bindLong(++i, AppHelper.parseInstantEpochSeconds(endDate));
        stmt.bindLong(++i, AppHelper.parseInstantEpochSeconds(onDate));
        // Range type, state and text are bound as given, including null.
        stmt.bindString(++i, rangeType);
        stmt.bindString(++i, state);
        stmt.bindString(++i, text);
    }
}
