package f0;

public class f_2 {
    public Object a;
    public r0.c_2 x;

    public static Object u(app.support.n3_2 a0) {
        return null;
    }

    public static Object g(Object a0) {
        return null;
    }

}
