package loading;

import java.lang.reflect.Constructor;

/** Loads the constructor of an optional extension class by its name. */
public class CallbackAdapter {
    public final String className;
    public final Class<?> baseClass;

    public CallbackAdapter(String className, Class<?> baseClass) {
        this.className = className;
        this.baseClass = baseClass;
    }

    public Constructor<?> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).asSubclass(baseClass).getConstructor();
    }
}
