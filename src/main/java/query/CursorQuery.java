package query;

public class CursorQuery {
}
