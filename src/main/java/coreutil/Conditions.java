package coreutil;

public class Conditions {

    public static Object checkState(Object a0, Object a1) {
        return null;
    }
}
