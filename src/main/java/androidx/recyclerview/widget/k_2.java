package androidx.recyclerview.widget;

/**
 * A small holder of a kind or first value a, a time or id b, and a payload c.
 */
public final class k_2 {
    public final Object a;
    public final long b;
    public final Object c;

    public k_2(Object payload, long time, int kind) {
        this.a = kind;
        this.b = time;
        this.c = payload;
    }

    public k_2(Object first, Object payload, long time) {
        this.a = first;
        this.b = time;
        this.c = payload;
    }

    /** Splash callback (kind 1): keeps the splash up for the rest of its minimum time, then opens landing or login. */
    public final void M() {
        app.concurrent.AppExecutors.runBackground(new app.startup.SplashMinDelayTask(this, System.currentTimeMillis() - b));
    }
}
