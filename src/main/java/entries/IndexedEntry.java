package entries;

/** An entry sorted by the index of its key (SortKeyComparator kind 1). */
public class IndexedEntry {
    public Key key;

    /** The key of an entry: its position in the sorted order. */
    public static class Key {
        public int index;
    }
}
