package sql;

public class SqlFragments {
}
