package f9;

public class o_2 {

    public o_2() {
    }

    public o_2(Object a0, Object a1) {
    }
}
