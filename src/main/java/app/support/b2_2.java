package app.support;

public class b2_2 {
    public Object g;
}
