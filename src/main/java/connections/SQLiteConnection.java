package connections;

public class SQLiteConnection {
}
