package app.data;

public class Database {
}
