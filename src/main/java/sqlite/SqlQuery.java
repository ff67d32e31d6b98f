package sqlite;

public interface SqlQuery {
}
