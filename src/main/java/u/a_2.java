package u;

public class a_2 {

    public a_2() {
    }

    public a_2(Object a0, Object a1) {
    }
}
