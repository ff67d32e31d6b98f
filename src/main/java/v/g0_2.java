package v;

public class g0_2 {

    public g0_2() {
    }

    public g0_2(Object a0, Object a1) {
    }
}
