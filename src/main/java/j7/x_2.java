package j7;

/** One name=value entry of a toString helper's list: b the name, c the value, d the next one. */
public class x_2 {
    public final int a;
    public Object b;
    public Object c;
    public Object d;

    public x_2(int kind) {
        this.a = kind;
    }
}
