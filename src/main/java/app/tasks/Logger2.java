/*
 * Its static get and createTag return null, and tag ignores its argument.
 */
package app.tasks;

public class Logger2 {

    public Logger2() {
    }

    public static app.tasks.Logger2 get() {
        return null;
    }

    public static void tag(String a0) {
    }

    public static Object createTag(Object a0) {
        return null;
    }
}
