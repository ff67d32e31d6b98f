/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which no registry here
 * serves. Documents live in memory in this process: paths, queries with equality and "in"
 * filters and ordering, snapshot listeners with document changes, batches and field increments
 * all work on that store. Listeners hear of changes on the main thread, as with the real client.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Every document, by its full path. */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This stub needs no FirebaseApp, while Firestore's getInstance throws when the default app
     * isn't initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * This stub checks no segment count, while Firestore throws IllegalArgumentException for a
     * collection path with an even number of segments.
     */
    public CollectionReference collection(String path) {
        return new CollectionReference(this, trim(path));
    }

    /**
     * This stub checks no segment count, while Firestore throws IllegalArgumentException for a
     * document path with an odd number of segments.
     */
    public DocumentReference document(String path) {
        return new DocumentReference(this, trim(path));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** A deep copy of the stored document, so that later writes don't change it. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : (Map<String, Object>) copy(data);
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(copy(item));
            }
            return out;
        }
        return value;
    }

    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> target = merge && documents.containsKey(path) ? documents.get(path) : new HashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            applyField(target, e.getKey(), e.getValue());
        }
        documents.put(path, target);
    }

    synchronized void remove(String path) {
        documents.remove(path);
    }

    /** Sets one field, following a dotted path into nested maps, resolving FieldValue sentinels. */
    @SuppressWarnings("unchecked")
    static void applyField(Map<String, Object> target, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> map = target;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = map.get(parts[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                map.put(parts[i], child);
            }
            map = (Map<String, Object>) child;
        }
        String last = parts[parts.length - 1];
        if (value instanceof FieldValue) {
            FieldValue fieldValue = (FieldValue) value;
            if (fieldValue.increment != null) {
                Object old = map.get(last);
                // A stored double is cut to a long here, while Firestore adds the increment into
                // the double and keeps a double.
                long base = old instanceof Number ? ((Number) old).longValue() : 0L;
                map.put(last, base + fieldValue.increment);
            } else if (fieldValue.serverTimestamp) {
                // This stub uses the device clock at write time, while Firestore sets the server's
                // time.
                map.put(last, new Date());
            } else {
                map.remove(last);
            }
        } else {
            map.put(last, CustomMapper.toStored(value));
        }
    }

    /** Reads one field by a dotted path. */
    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }

    synchronized List<String> childrenOf(String collectionPath) {
        List<String> paths = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (String path : documents.tailMap(prefix).keySet()) {
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) < 0) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Tells every snapshot listener that the store changed. */
    void changed() {
        mainHandler.post(() -> {
            for (Runnable watcher : watchers) {
                watcher.run();
            }
        });
    }

    /** Runs a transaction's function against the store, holding its lock. */
    public static Object j(FirebaseFirestore firestore, Transaction.Function<?> function,
            com.google.firebase.firestore.core.Transaction coreTransaction) {
        synchronized (firestore) {
            try {
                return function.apply(new Transaction(firestore));
            } catch (FirebaseFirestoreException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <T> Task<T> done(T value) {
        return Tasks.forResult(value);
    }
}
