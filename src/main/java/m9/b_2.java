package m9;

public class b_2 {

    public b_2() {
    }

    public b_2(Object a0, Object a1, Object a2) {
    }
}
