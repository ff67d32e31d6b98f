package r0;

public class j_2 {
    public Object a;
    public Object b;
    public Object d;
    public boolean f;
    public boolean i;
    public Object t;

    public j_2() {
    }

    public boolean a() {
        return false;
    }

    public j_2(app.support.f1_2 a0, app.support.y_2 a1, app.support.e1_2 a2, app.support.l1_2 a3, int a4) {
    }
}
