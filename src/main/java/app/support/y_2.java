package app.support;

/** The future of a media controller being built on a looper; a completes it with the controller. */
public class y_2 extends com.google.common.util.concurrent.AbstractFuture<Object> {
    public final android.os.Looper looper;

    public y_2(android.os.Looper a0) {
        this.looper = a0;
    }

    public boolean a(Object controller) {
        return set(controller);
    }
}
