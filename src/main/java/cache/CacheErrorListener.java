package cache;

public class CacheErrorListener {
}
