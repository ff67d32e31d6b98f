package app.tasks;

public class Strings {

    public Strings() {
    }

    public static String concat(StringBuilder a0, String a1, String a2) {
        return null;
    }
}
