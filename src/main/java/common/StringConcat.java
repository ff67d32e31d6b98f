package common;

public class StringConcat {

    public static String appendAll(Object a0, Object a1, Object a2) {
        return null;
    }

    public static Object join(Object a0, Object a1, Object a2) {
        return null;
    }
}
