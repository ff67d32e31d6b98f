package entries;

public class IndexedEntry {
}
