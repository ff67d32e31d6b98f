package app.tasks;

/** The result of a worker run; b() is a success. */
public class a0_2 {
    public final j_2 output;

    public a0_2() {
        this(new j_2());
    }

    public a0_2(j_2 output) {
        this.output = output;
    }

    public static a0_2 b() {
        return new a0_2();
    }
}
