package app.tasks;

public class f_2 {

    public f_2() {
    }

    public f_2(Object a0) {
    }

    public f_2(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
    }
}
