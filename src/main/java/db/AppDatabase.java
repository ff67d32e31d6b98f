package db;

public class AppDatabase {
}
