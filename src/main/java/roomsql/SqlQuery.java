package roomsql;

public class SqlQuery {
}
