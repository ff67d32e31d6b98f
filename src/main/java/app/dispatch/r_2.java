package app.dispatch;

public class r_2 {
    public static Object y;

    public r_2() {
    }
}
