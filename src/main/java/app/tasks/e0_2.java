package app.tasks;

public class e0_2 {
    public Object a;

    public e0_2() {
    }

    public e0_2(Object a0, Object a1) {
    }

    public e0_2(Object a0, Object a1, Object a2) {
    }
}
