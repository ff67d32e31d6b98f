package app.tasks;

public class k0_2 {

    public k0_2() {
    }

    public k0_2(Object a0) {
    }
}
