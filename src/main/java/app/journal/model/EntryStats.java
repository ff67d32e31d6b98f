/*
 * Holds the note, check-in and picture counts of one journal as read from JSON. It is never stored
 * as a row of its own; Journal writes these counts into one string column instead.
 */
package app.journal.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

public class EntryStats extends SyncEntity {

    @JsonProperty("notes")
    public int notes;

    @JsonProperty("check_in")
    public int check_in;

    @JsonProperty("pictures")
    public int pictures;

    @JsonCreator
    public EntryStats(){

    }

    @Override
    public final String getInsertSql() {
        // Returning no SQL, together with the empty bindValues, leaves nothing for this object to
        // insert.
        return null;
    }

    @Override
    public final void bindValues(StatementBinder binder, int counter, GuideDataStore daoLayer)  {

    }
}
