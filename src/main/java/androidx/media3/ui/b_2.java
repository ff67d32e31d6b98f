package androidx.media3.ui;

import java.util.function.Supplier;

import com.velbevik.view.map.gps.WaitingGPSFragment;

/**
 * Gives, when asked, a view of its owner that exists only once the owner's view is made; kind 1
 * gives the GPS icon of a WaitingGPSFragment, on which the waiting progress runs.
 */
public final class b_2 implements Supplier<Object> {
    public final Object a;
    public final int b;

    public b_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final Object get() {
        return ((WaitingGPSFragment) a).iconView;
    }
}
