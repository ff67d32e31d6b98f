package app.tasks;

public class IndexedInvoker {

    public IndexedInvoker(Object a0, int a1) {
    }

    public Object invoke(int a0) {
        return null;
    }
}
