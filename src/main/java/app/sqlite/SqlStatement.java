package app.sqlite;

public class SqlStatement {
}
