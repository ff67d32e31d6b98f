package database;

public class Database {
}
