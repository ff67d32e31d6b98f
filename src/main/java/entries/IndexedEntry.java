package entries;

public class IndexedEntry {
    public String key;
}
