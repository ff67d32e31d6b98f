package g0;

public class j_2 {

    public j_2() {
    }

    public j_2(Object a0, Object a1) {
    }
}
