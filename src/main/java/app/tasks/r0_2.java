package app.tasks;

public class r0_2 {

    public r0_2() {
    }

    public static app.work.u_2 p(android.content.Context a0) {
        return null;
    }

    public static String r(android.content.Context a0) {
        return null;
    }
}
