package tables;

/** Maps an int key to an int value. */
public interface LookupTable {
    int lookup(int key);
}
