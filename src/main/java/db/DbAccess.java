package db;

public class DbAccess {
}
