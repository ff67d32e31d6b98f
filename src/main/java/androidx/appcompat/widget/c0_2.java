package androidx.appcompat.widget;

import android.content.Context;
import android.util.SparseArray;

import java.util.LinkedHashMap;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.sync.SyncEntity;

/**
 * Serves three kinds of callers under one short name.
 * The batch writer of the guide store (made with a Context d): c holds the compiled insert
 * statements by key, b counts the rows written in the open transaction; a and c write one record
 * with a cached statement, b writes one record, l commits the open transaction.
 * A map of commands being built (made with a capacity): x puts, f gives the map.
 * A record of four values (made with a kind): the media load event of a period.
 */
public final class c0_2 {
    public int b;
    public Object c;
    public Object d;
    public final Object e;
    public final int f;

    public c0_2(Context context) {
        this.c = new SparseArray<StatementBinder>();
        this.d = context;
        this.e = null;
        this.f = -1;
    }

    public c0_2(int capacity) {
        this.c = new LinkedHashMap<Object, Object>(capacity);
        this.e = null;
        this.f = -1;
    }

    public c0_2(Object first, int second, Object third, int kind) {
        this.e = first;
        this.b = second;
        this.c = third;
        this.f = kind;
    }

    public final void a(int index, GuideDataStore store, SyncEntity entity, StatementBinder binder) {
        entity.bindValues(binder, index, store);
        binder.executeInsert();
        b++;
    }

    public final void c(String key, GuideDataStore store, SyncEntity entity, StatementBinder binder) {
        entity.bindFields(binder, key);
        binder.executeInsert();
        b++;
    }

    public final void b(SyncEntity entity, int index, GuideDataStore store) {
        if (entity == null) {
            return;
        }
        String sql = entity.getInsertSql();
        if (sql == null || sql.trim().isEmpty()) {
            return;
        }
        TripDatabase database = TripDatabase.getInstance((Context) d);
        if (b == 0) {
            l();
            database.beginTransaction2();
        }
        SparseArray<StatementBinder> statements = (SparseArray<StatementBinder>) c;
        int statementKey = entity.getStatementKey().hashCode();
        StatementBinder binder = statements.get(statementKey);
        if (binder == null) {
            binder = new StatementBinder(database.compileStatement2(sql));
            statements.put(statementKey, binder);
        }
        a(index, store, entity, binder);
    }

    public final void l() {
        TripDatabase database = TripDatabase.getInstance((Context) d);
        database.setTransactionSuccessful();
        database.endTransaction();
        b = 0;
    }

    public final void x(Object key, Object value) {
        ((LinkedHashMap<Object, Object>) c).put(key, value);
    }

    public final LinkedHashMap<Object, Object> f() {
        return (LinkedHashMap<Object, Object>) c;
    }
}
