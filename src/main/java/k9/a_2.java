package k9;

public class a_2 {
    public Object a;
    public Object d;
}
