package bytes;

public class ByteScan {

    public static Object readIntAt(Object a0, Object a1) {
        return null;
    }
}
