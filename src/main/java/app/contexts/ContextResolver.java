package app.contexts;

public class ContextResolver {

    public static Object contextOf(Object a0) {
        return null;
    }
}
