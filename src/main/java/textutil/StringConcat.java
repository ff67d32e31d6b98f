package textutil;

/** Joins parts in order. */
public class StringConcat {

    public static String concat(Object p0, Object p1, Object p2) {
        return String.valueOf(p0) + p1 + p2;
    }
}
