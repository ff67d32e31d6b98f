package n3;

/** Argument checks. */
public class Assertions {

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
