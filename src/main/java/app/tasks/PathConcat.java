package app.tasks;

/** Joins the parts of a path or key in order. */
public final class PathConcat {
    private PathConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
