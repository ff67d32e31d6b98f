package app.tasks;

public class d0_2 {

    public d0_2() {
    }

    public d0_2(Object a0) {
    }
}
