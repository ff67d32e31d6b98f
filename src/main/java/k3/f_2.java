package k3;

public class f_2 {
    public static Object c;
    public static Object e;
}
