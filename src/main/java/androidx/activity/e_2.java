/*
 * Builds a saved-state Bundle for one of two owners chosen by a_3: 0 has a ComponentActivity's
 * result registry write into a fresh Bundle, and any other value flattens an
 * androidx.camera.core.impl.e_2 handle. For the handle, the current value of each MutableStateFlow
 * in its e map and the Bundle of each StateProvider in its c map are first handed to handle.J by
 * key. The entries of its b map are then turned into key/value Pairs and passed to
 * MapViewUtils.pairsToBundle.
 */
package androidx.activity;

import android.os.Bundle;

import app.map.ui.MapViewUtils;
import markers.Sentinel;
import state.StateProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class e_2 implements StateProvider {
    public final int a_3;
    public final Object b;

    public e_2(Object obj, int i) {
        this.a_3 = i;
        this.b = obj;
    }

    @Override
    public final Bundle saveState() {
        switch (this.a_3) {
            case 0: {
                // The activity's pending results are saved with it.
                Bundle outState = new Bundle();
                ((ComponentActivity) this.b).getActivityResultRegistry().onSaveInstanceState(outState);
                return outState;
            }
            default:
                androidx.camera.core.impl.e_2 handle = (androidx.camera.core.impl.e_2) this.b;
                // Iterates over a copy of e, so changes made to e during the loop do not disturb
                // this iteration.
                for (Map.Entry reg : (Set<Map.Entry>) new LinkedHashMap((LinkedHashMap) handle.e).entrySet()) {
                    String id = (String) reg.getKey();
                    MutableStateFlow stateFlow = (MutableStateFlow) reg.getValue();
                    Object current = stateFlow.getValue();
                    // A flow holding Sentinel.NULL_VALUE is saved as a plain null.
                    if (current == Sentinel.NULL_VALUE) {
                        current = null;
                    }
                    handle.J(current, id);
                }
                // Providers are asked after the flows, so for a key present in both maps the
                // provider's Bundle is the one handed to J last.
                for (Map.Entry entry : (Set<Map.Entry>) new LinkedHashMap((LinkedHashMap) handle.c).entrySet()) {
                    handle.J(((StateProvider) entry.getValue()).saveState(), (String) entry.getKey());
                }
                LinkedHashMap map = (LinkedHashMap) handle.b;
                Pair[] result;
                // An empty b map gives a zero-length array and so a Bundle built from no pairs.
                if (map.isEmpty()) {
                    result = new Pair[0];
                } else {
                    ArrayList result2 = new ArrayList(map.size());
                    for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                        result2.add(new Pair((String) entry2.getKey(), entry2.getValue()));
                    }
                    result = (Pair[]) result2.toArray(new Pair[0]);
                }
                return MapViewUtils.pairsToBundle(Arrays.copyOf(result, result.length));
        }
    }
}
