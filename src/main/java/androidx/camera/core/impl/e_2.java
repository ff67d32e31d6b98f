package androidx.camera.core.impl;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.Map;

import app.viewmodel.ReviewStore;

/**
 * Serves three kinds of callers under one short name:
 * a view binding (the root and five views, read back as fields),
 * an observer of the activity's map data, bound by the second constructor and released by G,
 * and a saved state holder, whose values b, nested providers c and flows e are maps of keys.
 */
public final class e_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public final Object f;

    public e_2(View root, Object b, Object c, Object d, Object e, Object a) {
        this.f = root;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public e_2(Observer observer, FragmentActivity activity) {
        ReviewStore store = ReviewStore.obtain(activity);
        this.a = observer;
        this.b = store;
        this.f = activity;
        store.liveData.observe(activity, observer);
    }

    public final void G() {
        ((ReviewStore) b).removeObserver((Observer) a);
    }

    public final void J(Object value, String key) {
        ((Map) b).put(key, value);
    }
}
