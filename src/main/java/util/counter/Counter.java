package util.counter;

public final class Counter {

    public final int capacity;
    /**
     * Both start at 0; only capacity is fixed at construction.
     */
    public int peak;
    public int used;

    public Counter(int capacity) {
        this.capacity = capacity;
    }
}
