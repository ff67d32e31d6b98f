/*
 * Three public static Object fields, named instance, lock and watcherClass, beside an empty
 * constructor.
 */
package app.text;

public class EditableFactory {
    public static Object instance;
    public static Object lock;
    public static Object watcherClass;

    public EditableFactory() {
    }
}
