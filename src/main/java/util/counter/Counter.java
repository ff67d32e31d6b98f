package util.counter;

public final class Counter {

    public final int capacity;
    /**
     * Both start at 0; only capacity is fixed at construction.
     */
    public int peak;
    public int used;
    // the int the event carries (a subject id, an item count)
    public int value;

    public Counter(int capacity) {
        this.capacity = capacity;
    }
}
