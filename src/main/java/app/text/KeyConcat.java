package app.text;

public class KeyConcat {

    public KeyConcat() {
    }

    public static void concat(String a0, String a1, String a2, String a3) {
    }
}
