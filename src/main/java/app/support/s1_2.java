package app.support;

public class s1_2 {
    public t5.b2_2 h_3 = new t5.b2_2();
    public app.support.p3_2 j;
    public app.support.f3_2 t;
    public Object v;

    public s1_2() {
    }

    public void a(android.view.KeyEvent a0, boolean a1, boolean a2) {
    }

    public boolean h(app.support.j1_2 a0) {
        return false;
    }

    public boolean i() {
        return false;
    }

    /** The result of the controller's pending command; done at once, as no command is pending. */
    public com.google.common.util.concurrent.ListenableFuture<Object> m(app.support.j1_2 controller) {
        return com.google.common.util.concurrent.Futures.immediateFuture(null);
    }
}
