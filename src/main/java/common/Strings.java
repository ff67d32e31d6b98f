package common;

public class Strings {

    public Strings() {
    }

    /** The id after its prefix, e.g. "subject-img-12": SqlBuilder.prefixed. */
    public static String withPrefix(int a0, String a1) {
        return app.tasks.SqlBuilder.prefixed(a0, a1);
    }
}
