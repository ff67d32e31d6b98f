package checks;

public class ArgChecks {

    public static Object notNull(Object a0, Object a1) {
        return null;
    }
}
