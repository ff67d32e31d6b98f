package json;

public class CursorQuery {
}
