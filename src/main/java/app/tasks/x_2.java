package app.tasks;

/** A failed worker run. */
public class x_2 extends a0_2 {
    public x_2() {
    }
}
