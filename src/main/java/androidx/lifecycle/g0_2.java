package androidx.lifecycle;

/**
 * A source of h0_2 with the observer it forwards to. It observes a forever while plugged in,
 * and passes each value to b once per version of a.
 */
public final class g0_2 implements j0_2 {
    public final f0_2 a;
    public final Observer<Object> b;
    public int c = -1;

    public g0_2(f0_2 source, Observer<Object> observer) {
        this.a = source;
        this.b = observer;
    }

    public final void a() {
        a.f(this);
    }

    @Override
    public final void onChanged(Object value) {
        int version = a.getVersion();
        if (c != version) {
            c = version;
            b.onChanged(value);
        }
    }
}
