package c9;

public class c_2 {

    public c_2() {
    }

    public c_2(Object a0) {
    }
}
