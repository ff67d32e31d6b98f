package app.tasks;

/** Reads an array by index: invoke(i) gives element i of the array it holds (kind 1). */
public class IndexedInvoker {
    public final Object target;
    public final int kind;

    public IndexedInvoker(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object invoke(int index) {
        return ((Object[]) target)[index];
    }
}
