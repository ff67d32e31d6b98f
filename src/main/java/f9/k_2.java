package f9;

public class k_2 {
    public Object a;
    public Object b;
    public Object c;
}
