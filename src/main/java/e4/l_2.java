package e4;

public class l_2 {

    public l_2() {
    }

    public l_2(Object a0) {
    }
}
