package r0;

public class k_2 {
    public r0.j_2 f;

    public k_2() {
    }

    public k_2(Object a0, Object a1) {
    }
}
