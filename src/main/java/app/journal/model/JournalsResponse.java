/*
 * Wraps the top-level "journals" array of a server response for Jackson. It has no SQL and binds
 * nothing of its own; the Journal items carry their own insert statement and binding.
 */
package app.journal.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

public class JournalsResponse extends SyncEntity {

    @JsonProperty("journals")
    public Journal[] journals;

    @JsonCreator
    public JournalsResponse(){

    }

    @Override
    public final String getInsertSql() {
        return null;
    }

    @Override
    public final void bindValues(StatementBinder binder, int counter, GuideDataStore daoLayer)  {

    }
}
