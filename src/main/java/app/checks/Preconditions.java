package app.checks;

public class Preconditions {

    public static void checkState(boolean a0, String a1) {
    }
}
