package db;

public class BaseDbAccess {
}
