package app.map.cache;

public class EntryCache {
}
