package app.chaining;

public class TaskChaining {

    public static Object forwardCompletion(Object a0, Object a1, Object a2) {
        return null;
    }
}
