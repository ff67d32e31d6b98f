package r0;

public class j_2 {
    public Object a;
    public app.util.a1_2 b;
    public Object d;
    public boolean f;
    public boolean i;
    public Object t;

    public j_2() {
    }

    public boolean a() {
        return false;
    }
}
