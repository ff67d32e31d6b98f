package app.pool;

public class PoolKey {
}
