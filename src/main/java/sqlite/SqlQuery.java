package sqlite;

/** A query with its SQL and the arguments it binds to a program. */
public interface SqlQuery {

    String getSql();

    void bind(SqlProgram program);
}
