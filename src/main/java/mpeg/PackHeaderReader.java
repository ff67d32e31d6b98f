package mpeg;

public class PackHeaderReader {

    public static Object readScr(Object a0) {
        return null;
    }
}
