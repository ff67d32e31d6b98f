package a7;

/** A worker result (app.tasks.a0_2 under its other short name); b() is a success. */
public class a0_2 extends app.tasks.a0_2 {
    public static a0_2 b() {
        return new a0_2();
    }
}
