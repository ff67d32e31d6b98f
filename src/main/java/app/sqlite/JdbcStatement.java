package app.sqlite;

public class JdbcStatement {
}
