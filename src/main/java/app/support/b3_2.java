package app.support;

public class b3_2 {
    public Object c;
}
