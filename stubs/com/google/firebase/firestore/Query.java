/*
 * Stand-in for Cloud Firestore's Query, run over the in-memory store of the stand-in: equality,
 * "in" and greater-than filters on dotted field paths, ordering, and snapshot listeners that hear each change.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<Object[]> orders;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
    }

    private Query with(Object[] filter, Object[] order) {
        List<Object[]> f = new ArrayList<>(filters);
        List<Object[]> o = new ArrayList<>(orders);
        if (filter != null) f.add(filter);
        if (order != null) o.add(order);
        return new Query(firestore, collectionPath, f, o);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Object[]{field, Collections.singletonList(value)}, null);
    }

    /**
     * An empty list just matches nothing here, while Firestore throws IllegalArgumentException for
     * an empty "in" list.
     */
    public Query whereIn(String field, List<?> values) {
        return with(new Object[]{field, values}, null);
    }

    /**
     * Documents without the field match here, while Firestore leaves them out of a not-equal
     * query.
     */
    public Query whereNotEqualTo(String field, Object value) {
        return with(new Object[]{field, Collections.singletonList(value), Boolean.TRUE}, null);
    }

    public Query whereGreaterThan(String field, Object value) {
        return with(new Object[]{field, Collections.singletonList(value), Boolean.TRUE, Boolean.TRUE}, null);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, new Object[]{field, direction});
    }

    public Task<QuerySnapshot> get() {
        // The changes list is empty here, while Firestore lists every returned document as an
        // ADDED change.
        return FirebaseFirestore.done(new QuerySnapshot(run(), new ArrayList<>()));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
        final boolean[] first = {true};
        Runnable watcher = () -> {
            List<QueryDocumentSnapshot> docs = run();
            List<DocumentChange> changes = new ArrayList<>();
            Map<String, Map<String, Object>> now = new LinkedHashMap<>();
            for (int i = 0; i < docs.size(); i++) {
                QueryDocumentSnapshot doc = docs.get(i);
                now.put(doc.path, doc.data);
                Map<String, Object> before = seen.get(doc.path);
                if (before == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                } else if (!before.equals(doc.data)) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
                }
            }
            for (Map.Entry<String, Map<String, Object>> e : seen.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                            new QueryDocumentSnapshot(e.getKey(), e.getValue())));
                }
            }
            seen.clear();
            seen.putAll(now);
            if (first[0] || !changes.isEmpty()) {
                first[0] = false;
                listener.onEvent(new QuerySnapshot(docs, changes), null);
            }
        };
        return DocumentReference.register(firestore, watcher);
    }

    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (String path : firestore.childrenOf(collectionPath)) {
            Map<String, Object> data = firestore.read(path);
            if (data != null && matches(data)) {
                out.add(new QueryDocumentSnapshot(path, data));
            }
        }
        for (int i = orders.size() - 1; i >= 0; i--) {
            final String field = (String) orders.get(i)[0];
            final boolean descending = orders.get(i)[1] == Direction.DESCENDING;
            // Documents without the field are left out, as a real ordered query leaves them out.
            out.removeIf(d -> FirebaseFirestore.field(d.data, field) == null);
            // Values of different types sort as text here, not in Firestore's fixed order of
            // types.
            out.sort((a, b) -> {
                int c = compare(FirebaseFirestore.field(a.data, field), FirebaseFirestore.field(b.data, field));
                return descending ? -c : c;
            });
        }
        return out;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            Object value = FirebaseFirestore.field(data, (String) filter[0]);
            if (filter.length > 3) {
                Object bound = ((List<?>) filter[1]).get(0);
                // Mixed non-number types, such as a date against a string, compare as text here,
                // while Firestore matches only values of the bound's type.
                if (value == null || (value instanceof Number) != (bound instanceof Number)
                        || compare(value, bound) <= 0) {
                    return false;
                }
                continue;
            }
            boolean any = false;
            for (Object wanted : (List<?>) filter[1]) {
                if (same(value, wanted)) {
                    any = true;
                    break;
                }
            }
            boolean negated = filter.length > 2;
            if (any == negated) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
