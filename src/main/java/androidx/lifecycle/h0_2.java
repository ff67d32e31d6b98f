package androidx.lifecycle;

import android.database.Cursor;

import java.util.Map;
import java.util.WeakHashMap;

import app.background.task.PhotoRequest;

import app.util2.AppUtils;

import collection.MapEntry;
import collection.SafeIterableMap;

/**
 * Holds either a map of {@link f0_2} sources with their observer wrappers ({@link #T} == 0)
 * or a wrapped {@link PhotoRequest} ({@link #T} == 1).
 */
public class h0_2 extends i0_2 {
    // Selects which of the two behaviours this instance has.
    public final int T;

    // Either the map of sources to their observer wrappers, or the wrapped request.
    public final Object X;

    // Plain observers passed to addSource, keyed by the wrapper created for them.
    private final Map<Object, Observer> wrappers = new WeakHashMap<>();

    /**
     * Map mode (T == 0). Sources are added through m and removed through n.
     */
    public h0_2() {
        T = 0;
        X = new SafeIterableMap<f0_2, g0_2>();
    }

    @Override
    public final void g() {
        // Any T other than 0 takes the request branch, which casts X to PhotoRequest.
        switch (T) {
            default:
                PhotoRequest task = (PhotoRequest) X;
                if (task.loaded) {
                    // Nothing is dispatched until the request has loaded. A pending result takes
                    // priority over a new request.
                    if (task.resultPending) {
                        task.dispatchResult(task.payload);
                    } else {
                        task.dispatchRequest();
                    }
                }
                break;

            // Every registered wrapper is started through a(), in insertion order.
            case 0: for (Map.Entry<f0_2, g0_2> rule : (SafeIterableMap<f0_2, g0_2>) X) {
                rule.getValue().a();
            }
        }
    }

    @Override
    public final void h() {
        switch (T) {
            default:
                // Closes only when the request has loaded and d() returns a Cursor. Any other
                // value is left untouched.
                if (((PhotoRequest) X).loaded && d() instanceof Cursor) {
                    AppUtils.closeCursor((Cursor) d());
                }
                break;

            case 0: for (Map.Entry<f0_2, g0_2> rule : (SafeIterableMap<f0_2, g0_2>) X) {
                g0_2 value = rule.getValue();
                // Passes each wrapper to j on its field a, the same call n makes when a source is
                // removed.
                value.a.j(value);
            }
        }
    }

    /**
     * Starts to listen to the given {@code source}; {@code onChanged} is called when its value changes.
     * Adding a source that is already present with a different observer throws
     * {@link IllegalArgumentException}.
     *
     * @param source    the source to listen to
     * @param onChanged the observer that will receive the events
     */
    public void m(f0_2 source, j0_2 onChanged) {
        //noinspection ConstantConditions
        if (source == null) {
            throw new NullPointerException("source cannot be null");
        }
        // Built before the lookup and simply dropped when the source is already present.
        g0_2 e = new g0_2(source, onChanged);

        // Attempt to add the source and its observer wrapper to the map.
        SafeIterableMap<f0_2, g0_2> map = (SafeIterableMap<f0_2, g0_2>) X;
        g0_2 existing = null;
        // A new entry is appended at the tail, so iteration follows insertion order. size grows
        // before the links are set.
        MapEntry<f0_2, g0_2> temp = map.find(source);

        if (temp != null) {
            existing = temp.value;
        } else {
            temp = new MapEntry<f0_2, g0_2>(source, e);
            map.size++;
            MapEntry<f0_2, g0_2> last = map.tail;
            if (last == null) {
                map.head = temp;
                map.tail = temp;
            } else {
                last.next = temp;
                temp.previous = last;
                map.tail = temp;
            }
        }

        // If this source was already added, but with a *different* observer,
        // it's an error because a source can only have one observer here.
        if (existing != null && existing.b != onChanged) {
            // Only reached for an existing entry, so the map is unchanged when this throws.
            throw new IllegalArgumentException(
                    "This source was already added with the different observer");
        }
        // If the source was already added with the same observer, do nothing.
        if (existing != null) {
            return;
        }
        // If this instance is currently active, start observing the new source immediately.
        if (c > 0) {
            // When c is not positive, the wrapper is started later by g.
            e.a();
        }
    }

    /**
     * Stops to listen to the given source.
     *
     * @param toRemote the source to stop listening to
     */
    public void n(f0_2 toRemote) {
        // Remove the source from the map. The result (if the key existed) is the wrapper that was observing it.
        g0_2 source = ((SafeIterableMap<f0_2, g0_2>) X).remove(toRemote);
        // If the source was indeed present, stop observing it.
        if (source != null) {
            // Removing a source that was never added does nothing.
            source.a.j(source);
        }
    }

    /** m under MediatorLiveData's name; a plain Observer is wrapped unless already added for the source. */
    public void addSource(f0_2 source, Observer onChanged) {
        if (onChanged instanceof j0_2) {
            m(source, (j0_2) onChanged);
            return;
        }
        MapEntry<f0_2, g0_2> entry = ((SafeIterableMap<f0_2, g0_2>) X).find(source);
        if (entry != null && wrappers.get(entry.value.b) == onChanged) {
            return;
        }
        j0_2 wrapper = onChanged::onChanged;
        wrappers.put(wrapper, onChanged);
        m(source, wrapper);
    }

    /** n under MediatorLiveData's name. */
    public void removeSource(f0_2 source) {
        n(source);
    }

    /**
     * Request mode (T == 1). The map is never created.
     */
    public h0_2(PhotoRequest photoTask) {
        T = 1;
        X = photoTask;
    }
}
