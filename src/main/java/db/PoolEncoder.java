package db;

public class PoolEncoder {
}
