package textutil;

public class StringConcat {

    public static Object concat(Object a0, Object a1, Object a2) {
        return null;
    }
}
