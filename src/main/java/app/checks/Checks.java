package app.checks;

public class Checks {

    public Checks() {
    }

    public static void checkNotNull(android.content.Context a0, String a1) {
    }
}
