package app.support;

public class o1 {

    public o1() {
    }

    public o1(Object a0, Object a1, Object a2) {
    }
}
