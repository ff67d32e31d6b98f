package app.pool;

public class PoolItem {
}
