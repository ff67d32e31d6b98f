package collect;

public class ArrayImmutableList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList();
    public Object count;

    public ArrayImmutableList() {
    }

    public Object get(int a0) {
        return null;
    }
}
