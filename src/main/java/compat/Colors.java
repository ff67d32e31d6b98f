package compat;

public class Colors {

    public static Object getColor(Object a0, Object a1) {
        return null;
    }
}
