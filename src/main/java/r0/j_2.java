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

    public j_2(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }
}
