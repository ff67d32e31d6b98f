package common;

public class Strings {

    public Strings() {
    }

    public static String withPrefix(int a0, String a1) {
        return null;
    }
}
