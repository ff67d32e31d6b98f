package g0;

public class FutureChains {

    public static Object propagate(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
