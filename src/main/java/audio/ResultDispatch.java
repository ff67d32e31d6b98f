package audio;

public class ResultDispatch {

    public static Object attach(Object a0, Object a1) {
        return null;
    }

    public static boolean dispatch(Object a0, Object a1, Object a2, Object a3) {
        return false;
    }
}
