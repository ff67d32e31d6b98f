package mediautil;

public class Logs {

    public static Object warn(Object a0) {
        return null;
    }
}
