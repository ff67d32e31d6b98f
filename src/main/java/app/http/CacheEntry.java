package app.http;

public class CacheEntry {
}
