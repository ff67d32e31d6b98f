package yc;

public class d_2 {
    public Object b;
}
