/*
 * Three static methods that take their arguments and always return null without acting.
 */
package n3;

public class Logger {

    public static Object error(Object a0, Object a1) {
        return null;
    }

    public static Object warn(Object a0, Object a1) {
        return null;
    }

    public static Object warnMessage(Object a0) {
        return null;
    }
}
