package sql;

public class GroupQueries {
}
