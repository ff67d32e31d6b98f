package app.support;

public class s1_2 {
    public Object h_3;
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

    public Object m(Object a0) {
        return null;
    }
}
