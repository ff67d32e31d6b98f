package app.tasks;

public class PathConcat {

    public PathConcat() {
    }

    public static Object concat(String a0, String a1, String a2) {
        return null;
    }
}
