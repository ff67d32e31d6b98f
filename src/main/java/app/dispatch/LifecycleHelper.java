package app.dispatch;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.events.MessageEvent;
import app.events.Navigator;
import itinerary.DayActions;
import itinerary3.ItineraryRowAdapter;

/**
 * A small holder with several uses, told apart by how it is built:
 * a subscription of an observer to the screen event bus (register ... release);
 * the two views of a list row (primary/secondary, also named iconView/titleView);
 * the root, pager and tabs of a screen (first, second, third);
 * the picture list of a visit row (recyclerView/listView and its adapter);
 * a pending download reply (owner, name, flag, kind; onResponse and result);
 * and a set of start tokens keyed by work id (contains, tokenFor, remove, removeAll).
 */
public class LifecycleHelper {
    public Object first;
    public Object second;
    public Object third;
    public Object primary;
    public Object secondary;
    public Object iconView;
    public Object titleView;
    public Object recyclerView;
    public Object listView;
    public Object adapter;
    public Object result;
    public int kind;
    public int responseCode = -1;
    private Observer<MessageEvent> subscription;
    private final Map<Object, List<Object>> tokens = new HashMap<>();

    public LifecycleHelper(Object first) {
        this.first = first;
    }

    public LifecycleHelper(Object first, Object second, int kind) {
        this.first = this.primary = this.iconView = first;
        this.second = this.secondary = this.titleView = second;
        this.kind = kind;
    }

    public LifecycleHelper(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** The picture list of a visit row, and the listener of its day actions. */
    public LifecycleHelper(View itemView, Object listener) {
        this.first = itemView;
        this.second = listener;
        int id = itemView.getResources().getIdentifier("poiImagesRV", "id", itemView.getContext().getPackageName());
        this.recyclerView = this.listView = id == 0 ? null : itemView.findViewById(id);
        this.adapter = new ItineraryRowAdapter((DayActions) listener, 0);
        ((RecyclerView) this.recyclerView).setAdapter((ItineraryRowAdapter) this.adapter);
    }

    public LifecycleHelper(Object owner, String name, boolean flag, int kind) {
        this.first = owner;
        this.second = name;
        this.third = flag;
        this.kind = kind;
    }

    /** Records the response code of the call this holder waits for. */
    public void onResponse(int code) {
        this.responseCode = code;
    }

    // ---- subscriptions to the screen event bus ----

    public static LifecycleHelper register(Observer observer, LifecycleOwner owner) {
        LifecycleHelper helper = new LifecycleHelper(observer);
        helper.subscription = Navigator.subscribe(observer, owner);
        return helper;
    }

    public static LifecycleHelper subscribe(Observer observer, LifecycleOwner owner) {
        return register(observer, owner);
    }

    public static LifecycleHelper attach(Observer observer, LifecycleOwner owner) {
        return register(observer, owner);
    }

    public static LifecycleHelper create(Observer observer, LifecycleOwner owner) {
        return register(observer, owner);
    }

    public static LifecycleHelper bind(Observer observer, LifecycleOwner owner) {
        return register(observer, owner);
    }

    public static void release(LifecycleHelper helper) {
        if (helper != null) {
            Navigator.unsubscribe(helper.subscription);
            helper.subscription = null;
        }
    }

    public static void unregister(LifecycleHelper helper) {
        release(helper);
    }

    public static void unsubscribe(LifecycleHelper helper) {
        release(helper);
    }

    public static void detach(LifecycleHelper helper) {
        release(helper);
    }

    public static void dispose(LifecycleHelper helper) {
        release(helper);
    }

    public static void unbind(LifecycleHelper helper) {
        release(helper);
    }

    // ---- start tokens ----

    public synchronized boolean contains(Object id) {
        return tokens.containsKey(id);
    }

    public synchronized Object tokenFor(Object id) {
        List<Object> list = tokens.computeIfAbsent(id, k -> new ArrayList<>());
        Object token = new LifecycleHelper(id);
        list.add(token);
        return token;
    }

    public synchronized Object remove(Object id) {
        List<Object> list = tokens.get(id);
        if (list == null || list.isEmpty()) {
            return null;
        }
        Object token = list.remove(0);
        if (list.isEmpty()) {
            tokens.remove(id);
        }
        return token;
    }

    public synchronized List<Object> removeAll(Object id) {
        List<Object> list = tokens.remove(id);
        return list == null ? new ArrayList<>() : list;
    }
}
