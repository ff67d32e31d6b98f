package queries;

public class CursorQuery {
}
