package app.sync;

import app.guide.store.GuideDataStore;
import app.db.binding.StatementBinder;

/**
 * A record that a sync writes to the local database: its insert statement and how its values bind
 * to it. Records of one statement key share one compiled statement in a batch.
 */
public abstract class SyncEntity {

    /** The insert statement of this kind of record; blank when the record is not stored. */
    public String getInsertSql() {
        return null;
    }

    /** Binds this record's values to the compiled insert statement. */
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
    }

    /** Records with the same key share one compiled statement. */
    public String getStatementKey() {
        return getTableKey();
    }

    /** The key of the record's statement; records whose SQL text varies give one key per form. */
    public String getTableKey() {
        return getClass().getName();
    }

    /** Ties the record to the journal it is saved under; records outside a journal ignore it. */
    public void setJournalIdLocal(String journalIdLocal) {
    }

    /** Ties the record to the sort key it belongs to; records without one ignore it. */
    public void setSortKey(int key) {
    }

    /** Binds this record's values as a child of the record with the given key. */
    public void bindFields(StatementBinder binder, String key) {
        setJournalIdLocal(key);
        bindValues(binder, -1, null);
    }
}
