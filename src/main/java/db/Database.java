package db;

public class Database {
}
