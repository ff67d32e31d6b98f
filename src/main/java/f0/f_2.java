package f0;

public class f_2 {

    public static Object u(app.support.n3_2 a0) {
        return null;
    }

    public static Object g(Object a0) {
        return null;
    }
}
