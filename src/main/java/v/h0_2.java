package v;

public class h0_2 {
    public Object a;
    public Object c;
    public Object d;
    public Object g;
    public Object h;
    public Object i;
    public Object l;
    public Object r;

    public Object e(Object a0, Object a1, Object a2) {
        return null;
    }
}
