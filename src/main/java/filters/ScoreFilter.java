package filters;

public class ScoreFilter {

    public static Object create(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
