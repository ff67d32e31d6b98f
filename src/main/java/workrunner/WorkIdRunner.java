/*
 * forId ignores both arguments and always returns null; nothing else.
 */
package workrunner;

public class WorkIdRunner {

    public static Object forId(Object a0, Object a1) {
        return null;
    }
}
