package app.support;

public class t1 {

    public t1(ib.b2_2 a0, int a1) {
    }
}
