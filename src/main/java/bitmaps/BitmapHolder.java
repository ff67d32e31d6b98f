package bitmaps;

public class BitmapHolder {

    public static Object obtain(Object a0, Object a1) {
        return null;
    }
}
