package coreutil;

public class BasicPool {

    public Object acquire() {
        return null;
    }

    public Object release(Object a0) {
        return null;
    }
}
