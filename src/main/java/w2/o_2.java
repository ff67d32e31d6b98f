package w2;

public class o_2 {
    public Object d;
    public Object f;

    public o_2() {
    }
}
