package y00;

public class a_2 {

    public a_2() {
    }

    public a_2(Object a0, Object a1) {
    }
}
