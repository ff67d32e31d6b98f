package trace;

import java.lang.reflect.Method;

/**
 * The trace hooks of the font loading; the method is looked up only where the platform has it.
 */
public class TraceHelper {
    public static Method traceMethod;
}
