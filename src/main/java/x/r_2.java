package x;

public class r_2 {

    public r_2() {
    }

    public r_2(Object a0, Object a1, Object a2) {
    }
}
