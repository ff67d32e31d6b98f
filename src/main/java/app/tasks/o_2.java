package app.tasks;

public class o_2 {
    public static final o_2 KEEP = new o_2();
    public static final o_2 REPLACE = new o_2();

    public o_2() {
    }
}
