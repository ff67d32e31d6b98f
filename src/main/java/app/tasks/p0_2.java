package app.tasks;

public class p0_2 {
    public app.tasks.o0_2 b;
    public Object d;
    public Object e;

    public p0_2() {
    }
}
