package sqlite;

public class SqlProgram {
}
